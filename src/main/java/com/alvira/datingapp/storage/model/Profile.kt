/*
 * Plain holder; aboutMeValues starts as an empty map, so a user with no selections has no null to
 * check.
 */
package com.alvira.datingapp.storage.model

/** The about-me part of a profile: free text and, per AboutMeType name, the selected keys. */
class Profile {
    var aboutMe: String? = null
    var aboutMeValues: HashMap<String, ArrayList<String>> = HashMap()
}
