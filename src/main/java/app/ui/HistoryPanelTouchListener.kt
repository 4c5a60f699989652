/*
 * Lets the user drag, tap or fling a history panel open and shut by its handle. In bottom mode the
 * panel is a full-height view slid vertically between topY and bottomY; in top mode it stays in
 * place and its height grows or shrinks. Drag events keep the panel following the finger and
 * record speed and direction. Release then either toggles on a short tap or animates to the state
 * implied by the last move. The animation length comes from distance divided by that speed.
 */
package app.ui

import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.res.ResourceIds
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Constructing it shows the handle and header for the chosen mode, hides the other pair, and
 * installs itself as the handle's touch listener.
 */
class HistoryPanelTouchListener(
    historyContainer: View,
    private var topY: Float,
    private var bottomY: Float,
    private val fromBottom: Boolean
) : View.OnTouchListener {
    /**
     * Either moved by its y (bottom mode) or resized through its layout params (top mode).
     */
    private val container: View = historyContainer
    private val collapsedHeight: Int
    private val expandedHeight: Int
    /**
     * Drag speed in pixels per millisecond from the last move event; it sets the settle
     * animation's duration.
     */
    private var velocity = 0f
    private var lastTime = 0L
    private var lastRawY = 0f
    /**
     * Target state, rewritten on every move by drag direction and read when the animation starts.
     */
    private var expanded = false

    /**
     * Time of ACTION_DOWN; the length of the press decides tap versus drag on release.
     */
    private var touchDownTime = 0L

    init {
        val historyHeader = historyContainer.findViewById<LinearLayout>(ResourceIds.historyLayout)
        var handleTop = historyHeader.findViewById<ImageView>(ResourceIds.historyHandleTop)
        var handleBottom = historyHeader.findViewById<ImageView>(ResourceIds.historyHandleBottom)
        var inner = historyContainer.findViewById<View>(ResourceIds.historyHeaderTop)
        var innerBottom = historyContainer.findViewById<View>(ResourceIds.historyHeaderBottom)

        handleTop.visibility = if (fromBottom) View.VISIBLE else View.GONE
        handleBottom.visibility = if (fromBottom) View.GONE else View.VISIBLE
        inner.visibility = if (fromBottom) View.VISIBLE else View.GONE
        innerBottom.visibility = if (fromBottom) View.GONE else View.VISIBLE

        val handle = if (fromBottom) handleTop else handleBottom
        inner = if (fromBottom) inner else innerBottom

        if (fromBottom)
            // In bottom mode the open position is raised by the header height so the header stays
            // visible above topY.
            topY -= inner.height
        handle.setOnTouchListener(this)

        // The collapsed size shows only the handle plus its header.
        collapsedHeight = handle.height + inner.height
        expandedHeight = (bottomY - topY + inner.height).toInt() + 3

        // Bottom mode keeps full height and hides the panel by moving it; top mode starts shrunk
        // to the collapsed height.
        setHeight(if (!fromBottom) collapsedHeight else expandedHeight)
        historyContainer.y = if (fromBottom) bottomY - collapsedHeight else topY
    }

    /**
     * Last state an animation was started for. Unlike expanded, it is not changed by move events,
     * so a tap toggles from the settled state.
     */
    private var wasExpanded = false

    private fun animateToState() {
        wasExpanded = expanded

        if (fromBottom) {
            val pFrom = if (expanded) topY else bottomY
            val pTo = if (expanded) 3f else collapsedHeight.toFloat()
            // Speed is clamped to 4..7 px/ms, e.g. 700 px of travel at speed 10 takes 700 / 7 =
            // 100 ms, and at speed 0.5 takes 700 / 4 = 175 ms.
            val duration =
                (abs(pFrom - pTo - container.y) / max(4.0f, min(7.0f, velocity))).toLong()
            container.animate().y(if (expanded) topY - 3 else bottomY - collapsedHeight)
                .setDuration(duration)
        } else {
            val pTo = if (expanded) expandedHeight else collapsedHeight
            val duration = (abs(abs(container.layoutParams.height - pTo)) / max(
                4.0f,
                min(7.0f, velocity)
            )).toLong()
            // Starts from the measured height so the animation continues from wherever the drag
            // left the panel.
            val anim = ValueAnimator.ofInt(container.measuredHeight, pTo)
            anim.duration = duration
            anim.addUpdateListener { setHeight(anim.animatedValue as Int) }
            anim.start()
        }
    }

    private fun setHeight(height: Int) {
        val p = container.layoutParams
        p.height = height
        container.layoutParams = p
    }

    private fun toggle() {
        // Based on wasExpanded rather than expanded, because small moves during a tap may already
        // have flipped expanded.
        expanded = !wasExpanded
        animateToState()
    }

    fun collapse() {
        expanded = false
        animateToState()
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val now = System.currentTimeMillis()
        if (event.action == MotionEvent.ACTION_DOWN) {
            touchDownTime = now
        } else if (event.action == MotionEvent.ACTION_MOVE) {
            if (fromBottom) {
                // The panel's top follows the finger, offset by the collapsed height and clamped.
                // With topY 200, bottomY 1000 and collapsedHeight 100, y stays in 197..900 and
                // rawY 600 gives y 500.
                container.y = max(topY - 3, min(bottomY - collapsedHeight, event.rawY - collapsedHeight))
            } else {
                setHeight(
                    max(
                        collapsedHeight,
                        min(expandedHeight, (event.rawY - topY).toInt())
                    )
                )
            }
            velocity = abs(event.rawY - lastRawY) / (now - lastTime).toFloat()
            // Moving toward the open side means expanded: upward for a bottom panel, downward for
            // a top panel.
            expanded = fromBottom != event.rawY - lastRawY > 0
        } else if (event.action == MotionEvent.ACTION_UP) {
            // A press shorter than 250 ms counts as a tap and flips the state; longer presses
            // settle in the last drag direction.
            if (now - touchDownTime < 250) {
                toggle()
            } else
                animateToState()
        }

        // Updated on every event, including DOWN, so the first move measures speed from the
        // touch-down point.
        lastRawY = event.rawY
        lastTime = now

        // Consuming every event keeps the rest of the gesture coming to the handle.
        return true
    }
}
