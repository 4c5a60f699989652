/*
 * A bonus offer ready to show. Its texts carry placeholders that updateTextWithPackage replaces
 * once the pack is known.
 */
package com.alvira.datingapp.storage.model

import android.content.Context
import com.alvira.datingapp.storage.model.enums.BonusType

/** A bonus offer as shown to the user; endMillis 0 means it does not expire. */
class BonusInfo {
    var type: BonusType = BonusType.BONUS_COINS
    var sku: String = ""
    var pack: PurchasePack? = null
    var bonusPercent: Int = 0
    var endMillis: Long = 0
    var image: String = ""
    var title: String = ""
    var text1: String = ""
    var text2: String = ""
    var text3: String = ""
    var footballMatch: FootballMatch? = null

    /** Fills the pack's coins, its price and the bonus into the texts' placeholders. */
    fun updateTextWithPackage(context: Context) {
        // Without a pack, the texts keep their placeholders.
        val pack = pack ?: return
        // Formatted in the first locale of the configuration: price 4.99 and currency EUR give
        // "4.99 EUR", or "4,99 EUR" where the comma is the decimal separator.
        val price = String.format(context.resources.configuration.locales[0], "%.2f %s", pack.price, pack.currency)
        fun fill(text: String) = text.replace("#COINS#", pack.coins.toString()).replace("#PRICE#", price)
            .replace("#BONUS#", bonusPercent.toString())
        // Replacement is done in place, so a second call finds no placeholders left and changes
        // nothing.
        title = fill(title)
        text1 = fill(text1)
        text2 = fill(text2)
        text3 = fill(text3)
    }
}
