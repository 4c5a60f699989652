/*
 * Pairs each Google profile field key with the OAuth scope URL that grants read access to that
 * field.
 */
package com.alvira.datingapp.storage.model.enums

enum class GoogleScope(val key: String, val googleUrl: String) {
    GENDERS("genders", "https://www.googleapis.com/auth/user.gender.read"),
    BIRTHDAYS("birthdays", "https://www.googleapis.com/auth/user.birthday.read");

    companion object {
        /** Comma separated keys; unknown keys are skipped. */
        @JvmStatic
        fun listFromString(keys: String): ArrayList<GoogleScope> =
            ArrayList(keys.split(",").mapNotNull { key -> values().firstOrNull { it.key == key.trim() } })
    }
}
