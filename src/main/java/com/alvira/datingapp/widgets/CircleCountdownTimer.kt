/*
 * Ticks every 100 ms over millis and pushes the percent left and the whole seconds left into the
 * view. Only onFinish shows zero and calls the listener.
 */
package com.alvira.datingapp.widgets

import android.os.CountDownTimer

/**
 * Drives a CircleCountdown: the arc runs down from full and the centre shows the seconds left;
 * at zero the listener is told.
 */
class CircleCountdownTimer(
    private val millis: Long,
    private val view: CircleCountdown,
    private val listener: CountdownFinishedListener
) : CountDownTimer(millis, 100) {

    override fun onTick(millisUntilFinished: Long) {
        // Percent left: 2500 of 10000 ms gives 25.
        view.setProgress(millisUntilFinished * 100f / millis)
        // Rounds up, so 2001 ms shows 3 and 1 ms still shows 1.
        view.setCenterText(((millisUntilFinished + 999) / 1000).toString())
        view.invalidate()
    }

    override fun onFinish() {
        view.setProgress(0f)
        view.setCenterText("0")
        view.invalidate()
        listener.onCountdownFinished()
    }
}
