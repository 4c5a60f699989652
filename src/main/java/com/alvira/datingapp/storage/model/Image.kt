/*
 * Plain holder; url defaults to an empty string rather than null.
 */
package com.alvira.datingapp.storage.model

/** A profile image as the server lists it: its URL. */
class Image {
    var url: String = ""
}
