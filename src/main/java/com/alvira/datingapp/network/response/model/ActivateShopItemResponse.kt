/*
 * Holds the backend's reply to an item activation, filled by Gson. Fields missing from the reply
 * keep these defaults.
 */
package com.alvira.datingapp.network.response.model

import com.alvira.datingapp.storage.model.enums.ShopItemType

/** The result of activating an item: the coins left and when the item's effect ends. */
class ActivateShopItemResponse {
    var coinCount: Int = 0
    var type: ShopItemType? = null
    var endTime: Long = 0
}
