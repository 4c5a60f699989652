/*
 * Asks the backend to delete the chat with one user.
 */
package com.alvira.datingapp.network.request

import android.content.Context

class DeleteChatReq(context: Context, userId: String) : BaseRequest<Boolean>(context, "userId" to userId)
