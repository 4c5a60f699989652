/*
 * A row of the ChatMessage table. Every property except the two transient ones maps to the column
 * of the same name. The transient ones are skipped by Gson and have no column.
 */
package com.alvira.datingapp.storage.model

import com.alvira.datingapp.storage.model.enums.ShopItemType

/**
 * One chat message. ownId is the local row key; id is the server's id, 0 until the server has
 * accepted the message. foreignUser and shopItem are filled from other tables when shown.
 */
class ChatMessage {
    var ownId: Long = 0
    var id: Long = 0
    var clientId: String? = null
    var message: String? = null
    var timestamp: Long = 0
    var type: ShopItemType = ShopItemType.MESSAGE
    var senderId: String = ""
    var unread: Boolean = false
    var shopItemId: Int = 0
    var image: String? = null
    var foreignUserId: String = ""
    var localTimestamp: Long = 0
    var sendBackendAttemptCounter: Int = 0
    var coinsToLow: Boolean = false
    var price: Int = 0
    var giphyId: String = ""
    var giphySearch: String = ""
    var giphySlug: String = ""

    @Transient
    var foreignUser: User? = null

    @Transient
    var shopItem: ShopItem? = null
}
