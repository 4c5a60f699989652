/*
 * An entry of the shop catalogue. As a row of the ShopItem table it keeps only id, type, price,
 * image, free and activatedMins; the child list and giphy fields have no column.
 */
package com.alvira.datingapp.storage.model

import com.alvira.datingapp.storage.model.enums.ShopItemType

/**
 * An item of the shop catalogue. The server sends a tree: items holds the children. free is the
 * number of free uses, activatedMins how long an activated item (ghost, icebreaker, booster) runs.
 */
class ShopItem {
    var id: Int = 0
    var type: ShopItemType? = null
    var price: Int = 0
    var image: String? = null
    /**
     * User.freeItems reuses this class, with free as the remaining count for the item with the
     * same id.
     */
    var free: Int = 0
    var activatedMins: Int = 0
    var items: List<ShopItem> = ArrayList()
    var giphyId: String = ""
    var giphySearch: String = ""
    var giphySlug: String = ""

    /** Only items that run for a while once activated can be activated. */
    fun canActivate(): Boolean = activatedMins > 0
}
