/*
 * Sends the user's rating value to the backend; the reply is a Boolean.
 */
package com.alvira.datingapp.network.request

import android.content.Context

class RatingReq(context: Context, rating: Int) : BaseRequest<Boolean>(context, "rating" to rating)
