/*
 * Holds the server's bonus-offer data and turns the campaign's string resource ids into display
 * text.
 */
package com.alvira.datingapp.storage.model

import android.content.Context
import com.alvira.datingapp.storage.model.enums.Ad

/**
 * The bonus offer the server has for this user: the campaign (type), the packs it applies to
 * (skus) and how long it runs. accAgeSec is the age of the account in seconds.
 */
class AdInfo {
    /**
     * -1 until the server sends an account age.
     */
    var accAgeSec: Int = -1
    var skus: List<String> = ArrayList()
    var type: Ad = Ad.UNKNOWN
    var bonusPercent: Int = 0
    var isDoi: Boolean = false
    var hasEmail: Boolean = false
    var durationSecs: Long = 0
    var image: String? = null
    var football: FootballMatch? = null

    /**
     * Each text getter reads one resource id from the campaign enum and resolves it through text,
     * so a campaign without that text yields an empty string.
     */
    fun getTitle(context: Context): String = text(context, type.title)

    fun getText1(context: Context): String = text(context, type.text1)

    fun getText2(context: Context): String = text(context, type.text2)

    fun getText3(context: Context): String = text(context, type.text3)

    // Some campaigns have no text in a place (id 0).
    private fun text(context: Context, resId: Int): String = if (resId == 0) "" else context.getString(resId)
}
