/*
 * Lists the looks a card can take. fromString ignores case, so "inlay" gives INLAY, while null
 * gives CARD.
 */
package com.alvira.datingapp.storage.model.enums

enum class CardStyle {
    CARD, CARD2, CLEAR, INLAY;

    companion object {
        /** Unknown names give CARD. */
        @JvmStatic
        fun fromString(name: String?): CardStyle = values().firstOrNull { it.name.equals(name, true) } ?: CARD
    }
}
