/*
 * Things the shop sells; only the four games set isGame to true.
 */
package com.alvira.datingapp.storage.model.enums

enum class ShopItemType(val isGame: Boolean = false) {
    MESSAGE, KISS, GIFT, GIF, ICEBREAKER, GHOST, BOOSTER,
    WHEEL(true), SLOT3(true), SLOT5(true), SCRATCH(true)
}
