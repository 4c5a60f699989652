/*
 * Plain holder of one ticker line: text, image, where a tap leads, and how long it shows, 5.0
 * seconds by default.
 */
package com.alvira.datingapp.storage.model

import app.menu.MenuTarget

/** A line of the live ticker; view and its parameters say what a tap opens. */
class Ticker {
    var view: MenuTarget? = null
    var viewParam: String? = null
    var cityParam: String? = null
    var countryParam: String? = null
    var image: String = ""
    var text: String = ""
    var trackingKey: String? = null
    var secondsToShow: Double = 5.0
}
