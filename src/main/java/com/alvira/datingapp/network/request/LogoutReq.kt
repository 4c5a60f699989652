/*
 * Tells the backend to log out the user named in the body's userId.
 */
package com.alvira.datingapp.network.request

import android.content.Context

class LogoutReq(context: Context) : BaseRequest<Boolean>(context)
