/*
 * Requests one page of chats, passing since and limit as params.
 */
package com.alvira.datingapp.network.request

import android.content.Context
import com.alvira.datingapp.storage.model.Chat

class ChatListReq(context: Context, since: Long, limit: Int) : BaseRequest<List<Chat>>(context, "since" to since, "limit" to limit) {
    companion object {
        /** Chats whose last message is older than since (0: the newest), at most limit. */
        @JvmStatic
        fun getAll(context: Context, since: Long, limit: Int) = ChatListReq(context, since, limit)
    }
}
