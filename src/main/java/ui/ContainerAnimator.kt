/*
 * Fades two views against each other on the main looper. start() queues the first swap INTERVAL
 * milliseconds later, and each crossfade() queues the next one, so the loop runs until stop()
 * removes the pending step. start() calls stop() first, so starting twice never runs two loops.
 */
package ui

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View

/**
 * Crossfades between two containers of the old splash screen every few seconds.
 */
class ContainerAnimator(activity: Activity, private val first: View, private val second: View) : SplashAnimator {
    private val handler = Handler(Looper.getMainLooper())
    private val swap = Runnable { crossfade() }

    override fun start() {
        stop()
        handler.postDelayed(swap, INTERVAL)
    }

    override fun stop() {
        handler.removeCallbacks(swap)
    }

    private fun crossfade() {
        // The first view's alpha picks the direction. Below 1 it fades in while the second fades
        // out, so the two views trade places every round.
        val showFirst = first.alpha < 1f
        first.animate().alpha(if (showFirst) 1f else 0f).setDuration(FADE).start()
        second.animate().alpha(if (showFirst) 0f else 1f).setDuration(FADE).start()
        handler.postDelayed(swap, INTERVAL)
    }

    companion object {
        private const val INTERVAL = 4000L
        private const val FADE = 1000L
    }
}
