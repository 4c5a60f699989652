/*
 * Plain holder; every field defaults to an empty string, not null.
 */
package com.alvira.datingapp.storage.model

/** A city with many active users, shown on the discovery screen. */
class Hotspot {
    var city: String = ""
    var country: String = ""
    var image: String = ""
}
