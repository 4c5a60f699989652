/*
 * Sends several chat messages in one call. The reply carries per-message results and the coins
 * left.
 */
package com.alvira.datingapp.network.request

import android.content.Context
import com.alvira.datingapp.network.response.model.SendMessageBackendResponse
import com.alvira.datingapp.storage.model.ChatMessage

class SendMessageReq(context: Context, messages: List<ChatMessage>) :
    BaseRequest<SendMessageBackendResponse>(context, "messages" to messages)
