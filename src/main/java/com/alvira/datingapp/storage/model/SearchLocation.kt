package com.alvira.datingapp.storage.model

/** A city found by the location search. */
class SearchLocation {
    var city: String = ""
    var country: String = ""
    var latitude: Double = 0.0
    var longitude: Double = 0.0
}
