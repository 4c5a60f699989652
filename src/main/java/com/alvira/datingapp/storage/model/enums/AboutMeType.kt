/*
 * Lists the about-me rows of a profile, each with a title string and the same system info icon. It
 * reads and writes each row's selected keys in the profile's aboutMeValues map, keyed by the enum
 * constant's name.
 */
package com.alvira.datingapp.storage.model.enums

import android.content.Context
import com.alvira.datingapp.R
import com.alvira.datingapp.storage.model.Profile

/** One about-me row of a profile; its selected keys are stored in the profile under the type's name. */
enum class AboutMeType(val titleResId: Int) {
    GENDER(R.string.about_me_gender),
    INTERESTS(R.string.about_me_interests),
    HEIGHT(R.string.about_me_height),
    FIGURE(R.string.about_me_figure),
    CHILDREN(R.string.about_me_children),
    SMOKING(R.string.about_me_smoking),
    QUALIFICATION(R.string.about_me_qualification),
    OCCUPATION(R.string.about_me_occupation),
    LANGUAGES(R.string.about_me_languages);

    val iconResId: Int get() = android.R.drawable.ic_menu_info_details

    fun getTitle(context: Context): String = context.getString(titleResId)

    /**
     * The stored keys are copied into a new list, so changes to that list reach the profile only
     * through setToProfile. A row that was never set gives an empty list.
     */
    fun getKeysFromProfile(profile: Profile): ArrayList<String> = ArrayList(profile.aboutMeValues[name] ?: emptyList())

    fun getValuesFromProfile(context: Context, profile: Profile): List<String> = getKeysFromProfile(profile)

    fun setToProfile(profile: Profile, keys: ArrayList<String>) {
        // Replaces whatever keys were stored under this name.
        profile.aboutMeValues[name] = keys
    }
}
