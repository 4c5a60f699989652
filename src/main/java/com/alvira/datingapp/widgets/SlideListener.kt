package com.alvira.datingapp.widgets

/**
 * Told how far, and how fast, the slide button was pushed when it is let go (0.5 to about 1.0).
 */
fun interface SlideListener {
    fun onSlide(progress: Float)
}
