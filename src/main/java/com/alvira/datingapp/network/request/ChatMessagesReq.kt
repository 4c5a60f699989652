/*
 * Requests a chat's messages, passing userId, beforeTimestamp and count as params.
 */
package com.alvira.datingapp.network.request

import android.content.Context
import com.alvira.datingapp.storage.model.ChatMessage

class ChatMessagesReq(context: Context, userId: String, beforeTimestamp: Long, count: Int) :
    BaseRequest<List<ChatMessage>>(context, "userId" to userId, "beforeTimestamp" to beforeTimestamp, "count" to count)
