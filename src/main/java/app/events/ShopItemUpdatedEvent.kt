package app.events

import com.alvira.datingapp.storage.model.enums.ShopItemType

/** The count of free uses of a shop item (a game) changed. */
class ShopItemUpdatedEvent(val shopItemType: ShopItemType, val count: Int)
