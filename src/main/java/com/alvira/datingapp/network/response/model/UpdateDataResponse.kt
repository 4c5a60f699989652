/*
 * Collects one UpdateDataReq reply: counters, changed chats and messages, and the likes, visitors
 * and favourites lists.
 */
package com.alvira.datingapp.network.response.model

import com.alvira.datingapp.storage.model.Chat
import com.alvira.datingapp.storage.model.ChatMessage
import com.alvira.datingapp.storage.model.User

/** What changed on the server since the last update: counters, chats, messages and relations. */
class UpdateDataResponse {
    var countVisitors: Int = 0
    var countLikes: Int = 0
    var countMessages: Int = 0
    /**
     * The server time of this update, as sent. The lists stay empty when the reply leaves them
     * out.
     */
    var timestamp: Long = 0
    var chats: List<Chat> = ArrayList()
    var messages: List<ChatMessage> = ArrayList()
    var likes: List<User> = ArrayList()
    var visitors: List<User> = ArrayList()
    var favs: List<User> = ArrayList()
}
