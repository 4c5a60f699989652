/*
 * A single-method callback, so a Kotlin lambda can stand for it.
 */
package com.alvira.datingapp.widgets

/**
 * Told when the countdown of a CircleCountdown has run down to zero.
 */
fun interface CountdownFinishedListener {
    fun onCountdownFinished()
}
