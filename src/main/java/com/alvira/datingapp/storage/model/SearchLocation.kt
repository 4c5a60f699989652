/*
 * Plain holder of a location search result; coordinates are 0.0 until set.
 */
package com.alvira.datingapp.storage.model

/** A city found by the location search; country is the country code, countryName its name. */
class SearchLocation {
    var city: String = ""
    var country: String = ""
    var countryName: String = ""
    var latitude: Double = 0.0
    var longitude: Double = 0.0
}
