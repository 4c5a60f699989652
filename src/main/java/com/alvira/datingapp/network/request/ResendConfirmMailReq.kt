/*
 * Asks the backend to send the confirmation mail again.
 */
package com.alvira.datingapp.network.request

import android.content.Context

class ResendConfirmMailReq(context: Context) : BaseRequest<Boolean>(context)
