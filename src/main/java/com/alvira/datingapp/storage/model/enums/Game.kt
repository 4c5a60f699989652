/*
 * Ties each game to the shop item that buys it, an icon and a title string. fromString ignores
 * case, so "wheel" gives WHEEL.
 */
package com.alvira.datingapp.storage.model.enums

import com.alvira.datingapp.R

/** The game the view settings offer; each game is bought as the shop item of the same type. */
enum class Game(val shopItemType: ShopItemType?, val icon: Int, val title: Int) {
    /**
     * NONE has no shop item, and its zero icon and title ids name no resource, so it has nothing
     * to show.
     */
    NONE(null, 0, 0),
    WHEEL(ShopItemType.WHEEL, android.R.drawable.ic_menu_rotate, R.string.game_wheel_title),
    /**
     * SLOT3 and SLOT5 share an icon and a title and differ only in their shop item.
     */
    SLOT3(ShopItemType.SLOT3, android.R.drawable.ic_menu_view, R.string.game_slot_title),
    SLOT5(ShopItemType.SLOT5, android.R.drawable.ic_menu_view, R.string.game_slot_title),
    SCRATCH(ShopItemType.SCRATCH, android.R.drawable.ic_menu_edit, R.string.game_scratch_title);

    companion object {
        /** Unknown or empty names give NONE. */
        @JvmStatic
        fun fromString(name: String?): Game = values().firstOrNull { it.name.equals(name, true) } ?: NONE
    }
}
