package com.alvira.datingapp.storage.model.enums

enum class Gender {
    FEMALE, MALE, UNKNOWN;

    companion object {
        /** Unknown or missing names give UNKNOWN. */
        @JvmStatic
        fun getByName(name: String?): Gender = values().firstOrNull { it.name.equals(name, true) } ?: UNKNOWN
    }
}
