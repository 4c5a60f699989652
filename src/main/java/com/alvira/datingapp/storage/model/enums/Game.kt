package com.alvira.datingapp.storage.model.enums

/** The game the view settings offer; each game is bought as the shop item of the same type. */
enum class Game(val shopItemType: ShopItemType?, val icon: Int) {
    NONE(null, 0),
    WHEEL(ShopItemType.WHEEL, android.R.drawable.ic_menu_rotate),
    SLOT3(ShopItemType.SLOT3, android.R.drawable.ic_menu_view),
    SLOT5(ShopItemType.SLOT5, android.R.drawable.ic_menu_view),
    SCRATCH(ShopItemType.SCRATCH, android.R.drawable.ic_menu_edit);

    companion object {
        /** Unknown or empty names give NONE. */
        @JvmStatic
        fun fromString(name: String?): Game = values().firstOrNull { it.name.equals(name, true) } ?: NONE
    }
}
