/*
 * Lists promotion kinds that Gson reads from their JSON string through @SerializedName. Each kind
 * carries string resource ids for a title and three text lines, plus a priority flag. Every
 * constant passes the same string to its constructor as it declares in @SerializedName, so getKey
 * returns the JSON value. Most kinds reuse the default title and the default third text and supply
 * only their own first and second lines. EASTER and WELCOME have their own titles, and CENT99 is
 * the only kind with its own third text.
 */
package com.alvira.datingapp.storage.model.enums;

import com.google.gson.annotations.SerializedName;

import app.res.StringIds;

public enum Ad {
    @SerializedName("unknown") UNKNOWN("unknown", StringIds.ad_default_title, StringIds.ad_default_text1, StringIds.ad_default_text2, StringIds.ad_default_text3, false),
    @SerializedName("easter") EASTER("easter", StringIds.ad_easter_title, StringIds.ad_easter_text1, StringIds.ad_easter_text2, StringIds.ad_default_text3, true),
    @SerializedName("mothersday") MOTHERSDAY("mothersday", StringIds.ad_default_title, StringIds.ad_mothersday_text1, StringIds.ad_mothersday_text2, StringIds.ad_default_text3, true),
    @SerializedName("pentecost") PENTECOST("pentecost", StringIds.ad_default_title, StringIds.ad_pentecost_text1, StringIds.ad_pentecost_text2, StringIds.ad_default_text3, true),
    @SerializedName("independenceday") INDEPENDENCEDAY("independenceday", StringIds.ad_default_title, StringIds.ad_independenceday_text1, StringIds.ad_independenceday_text2, StringIds.ad_default_text3, true),
    @SerializedName("unityday") UNITYDAY("unityday", StringIds.ad_default_title, StringIds.ad_unityday_text1, StringIds.ad_unityday_text2, StringIds.ad_default_text3, true),
    @SerializedName("halloween") HALLOWEEN("halloween", StringIds.ad_default_title, StringIds.ad_halloween_text1, StringIds.ad_halloween_text2, StringIds.ad_default_text3, true),
    @SerializedName("thanksgiving") THANKSGIVING("thanksgiving", StringIds.ad_default_title, StringIds.ad_thanksgiving_text1, StringIds.ad_thanksgiving_text2, StringIds.ad_default_text3, true),
    @SerializedName("christmas") CHRISTMAS("christmas", StringIds.ad_default_title, StringIds.ad_christmas_text1, StringIds.ad_christmas_text2, StringIds.ad_default_text3, true),
    @SerializedName("newyear") NEW_YEAR("newyear", StringIds.ad_default_title, StringIds.ad_newyear_text1, StringIds.ad_newyear_text2, StringIds.ad_default_text3, true),
    /**
     * FOOTBALL passes 0 for the second and third text, an id Android never assigns to a resource,
     * so it has only a title and one text line.
     */
    @SerializedName("football") FOOTBALL("football", StringIds.ad_default_title, StringIds.ad_football_text1, 0, 0, true),
    @SerializedName("welcome") WELCOME("welcome", StringIds.ad_welcome_title, StringIds.ad_welcome_text1, StringIds.ad_default_text2, StringIds.ad_default_text3, false),
    @SerializedName("valentines") VALENTINES("valentines", StringIds.ad_default_title, StringIds.ad_valentines_text1, StringIds.ad_valentines_text2, StringIds.ad_default_text3, true),
    @SerializedName("stpatricksday") PATRICKDAY("stpatricksday", StringIds.ad_default_title, StringIds.ad_stpatricksday_text1, StringIds.ad_stpatricksday_text2, StringIds.ad_default_text3, true),
    @SerializedName("laborday") LABORDAY("laborday", StringIds.ad_default_title, StringIds.ad_laborday_text1, StringIds.ad_laborday_text2, StringIds.ad_default_text3, true),
    @SerializedName("blackfriday") BLACKFRIDAY("blackfriday", StringIds.ad_default_title, StringIds.ad_blackfriday_text1, StringIds.ad_blackfriday_text2, StringIds.ad_default_text3, true),
    @SerializedName("australiaday") AUSTRALIADAY("australiaday", StringIds.ad_default_title, StringIds.ad_australiaday_text1, StringIds.ad_australiaday_text2, StringIds.ad_default_text3, true),
    /**
     * This constant ends with a semicolon, which closes the constant list before the fields. A new
     * constant must go before it.
     */
    @SerializedName("99cent") CENT99("99cent", StringIds.ad_default_title, StringIds.ad_99cent_text1, StringIds.ad_99cent_text2, StringIds.ad_99cent_text3, false);
    
    private final String key;
    /**
     * True for every kind except UNKNOWN, WELCOME and CENT99.
     */
    private final boolean prio;
    private final int text1;
    private final int text2;
    private final int text3;
    private final int title;

    /**
     * The arguments run title, text1, text2, text3, then prio. That order differs from the field
     * declarations, so match the constructor when adding constants.
     */
    private Ad(String key, int title, int text1, int text2, int text3, boolean prio) {
        this.key = key;
        this.title = title;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.prio = prio;
    }

    public final String getKey() {
        return this.key;
    }

    public final boolean getPrio() {
        return this.prio;
    }

    public final int getText1() {
        return this.text1;
    }

    public final int getText2() {
        return this.text2;
    }

    public final int getText3() {
        return this.text3;
    }

    public final int getTitle() {
        return this.title;
    }
}
