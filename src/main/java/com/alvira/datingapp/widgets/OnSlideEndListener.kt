/*
 * A single-method callback, so a Kotlin lambda can stand for it.
 */
package com.alvira.datingapp.widgets

/**
 * Told when a slide animation (a reel of the slot machine, the image slide) has come to its end.
 */
fun interface OnSlideEndListener {
    fun onSlideEnd()
}
