/*
 * Lists the three kinds of bonus that the app tells apart.
 */
package com.alvira.datingapp.storage.model.enums

enum class BonusType {
    BONUS_COINS, EMAIL_CONFIRM, SPECIAL_PACKAGE
}
