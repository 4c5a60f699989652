/*
 * Maps gender names, in any case, to a number and a placeholder picture; all three genders use the
 * same picture.
 */
package com.alvira.datingapp.storage.model.enums

import com.alvira.datingapp.R

/** id is the number analytics reports; defaultImageResId shows for a user without photos. */
enum class Gender(val id: Int, val defaultImageResId: Int) {
    FEMALE(1, R.drawable.placeholder),
    MALE(2, R.drawable.placeholder),
    /**
     * UNKNOWN, with id 0, is what getByName returns for null or unmatched names.
     */
    UNKNOWN(0, R.drawable.placeholder);

    companion object {
        /** Unknown or missing names give UNKNOWN. */
        @JvmStatic
        fun getByName(name: String?): Gender = values().firstOrNull { it.name.equals(name, true) } ?: UNKNOWN
    }
}
