/*
 * Robolectric tests of two custom views. The views are built directly in a themed context, with no
 * activity or window. CircleCountdown is timed by the main looper's clock, which moves only when
 * idleFor advances it, so the test decides when its listener can fire. SlideLayout holds a
 * SlideButton and is driven by hand-made touch events after layOut gives both views fixed sizes. A
 * second drag checks that setBlocked(true) stops the listener from being told.
 */
package com.alvira.datingapp.widgets

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import com.alvira.datingapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    /**
     * A themed context is used so that any attribute the views resolve from the theme comes from
     * AppTheme_Clear_Round0.
     */
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme_Clear_Round0)

    /**
     * The event is sent at the current uptime, with equal down and event times. y defaults to 10,
     * and the last argument 0 is the meta state.
     */
    private fun touch(view: View, action: Int, x: Float, y: Float = 10f) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    /**
     * EXACTLY specs force the given size whatever the view asks for. The layout call places the
     * view at the top left corner, as a parent would.
     */
    private fun layOut(view: View, width: Int, height: Int) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, width, height)
    }

    @Test
    fun circleCountdownTellsItsListenerWhenItRunsOut() {
        // With null attributes the view is built as from code, with no XML attributes.
        val countdown = CircleCountdown(context, null)
        var finished = false
        // The checks treat 3000 as milliseconds: 1500 ms later the countdown has not finished, and
        // 3500 ms later it has.
        countdown.startCountdown(3000) { finished = true }
        // idleFor moves the looper clock forward and runs whatever falls due in that span. Here
        // 1500 of the 3000 ms pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertEquals(false, finished)
        // Another 2000 ms makes 3500 ms in all, which is past the 3000 ms the countdown was given.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertTrue(finished)
    }

    @Test
    fun slideLayoutReportsHowFarTheButtonWasPushed() {
        // buildAttributeSet().build() gives an empty set of XML attributes.
        val layout = SlideLayout(context, Robolectric.buildAttributeSet().build())
        val button = SlideButton(context, Robolectric.buildAttributeSet().build())
        layout.addView(button)
        // The layout is 1000 by 100 px. The button is then placed by hand at its left end, 100 by
        // 100, so that a touch at x 50 lands on it.
        layOut(layout, 1000, 100)
        button.layout(0, 0, 100, 100)
        var progress = -1f
        layout.setSlideListener { progress = it }
        // The finger goes down on the button at x 50, moves 600 px to x 650, and lifts there. The
        // reported progress must be at least 0.6.
        touch(layout, MotionEvent.ACTION_DOWN, 50f, 50f)
        touch(layout, MotionEvent.ACTION_MOVE, 650f, 50f)
        touch(layout, MotionEvent.ACTION_UP, 650f, 50f)
        assertTrue(progress >= 0.6f)

        // Once the layout is blocked, the same drag must not reach the listener, so progress keeps
        // the -1 it is reset to.
        layout.setBlocked(true)
        progress = -1f
        // Idling 500 ms first lets whatever the first drag posted run before the second drag
        // starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // This drag has only a down and an up event, with no move between them.
        touch(layout, MotionEvent.ACTION_DOWN, 50f, 50f)
        touch(layout, MotionEvent.ACTION_UP, 650f, 50f)
        assertEquals(-1f, progress)
    }
}
