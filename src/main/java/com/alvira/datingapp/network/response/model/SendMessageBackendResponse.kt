/*
 * Holds the reply to SendMessageReq, including the coins and free items left after sending.
 */
package com.alvira.datingapp.network.response.model

import com.alvira.datingapp.storage.model.ShopItem

/** The server's answer to sent messages: one result per sent message, in the same order. */
class SendMessageBackendResponse {
    var remainingUserCoins: Int = 0
    var remainingFreeItems: List<ShopItem> = ArrayList()
    var messages: List<MessageResult> = ArrayList()

    /**
     * The outcome for one sent message. errors carries ErrorCodes numbers for that message only.
     */
    class MessageResult {
        var errors: List<Int> = ArrayList()
        var messageId: Long = 0
        var timestamp: Long = 0
    }
}
