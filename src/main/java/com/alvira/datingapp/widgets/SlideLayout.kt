/*
 * A frame layout that lets the user drag its first SlideButton child sideways. DOWN captures the
 * button if the touch lands inside it, MOVE keeps the button centered under the finger, and UP
 * springs it back to x = 0 with an animation. On release the listener gets a progress value
 * computed from the distance and the speed of the drag. While the spring-back runs, or while the
 * layout is blocked, every touch is ignored; the end of the animation clears the captured state.
 */
package com.alvira.datingapp.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import androidx.core.view.children

class SlideLayout(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    private var slideListener: SlideListener? = null
    private var blocked: Boolean = false

    private var target: View? = null
    /**
     * A value of 0 means no drag is in progress; the time is set when a button is captured and
     * reset when the animation ends.
     */
    private var downTime: Long = 0

    private var animating: Boolean = false

    fun setBlocked(blocked: Boolean) {
        if (blocked != this.blocked) {
            this.blocked = blocked
            // Blocking in the middle of a drag snaps the button back without calling onSlide.
            if (blocked) {
                releaseTarget(false)
            }
        }
    }

    fun setSlideListener(listener: SlideListener) {
        slideListener = listener
    }

    private fun captureTarget(ev: MotionEvent) {
        if (target == null && downTime <= 0) {
            // Only the first SlideButton child can be dragged.
            val view: View? = children.filter(SlideButtonFilter).toList().getOrNull(0)
            if (view != null &&
                view.getX() <= ev.getX() &&
                view.getX() + view.getWidth() >= ev.getX() &&
                view.getY() <= ev.getY() &&
                (view.getY() + view.getHeight() >= ev.getY())) {
                downTime = System.currentTimeMillis()
                target = view
            } else {
                target = null
            }
        }
    }

    private fun dragTarget(ev: MotionEvent) {
        val view: View? = target
        if (view != null) {
            // This centers the button on the finger and keeps it inside the layout's width.
            val position: Float = ev.getX() - view.getWidth() / 2.0f
            view.setX(position.coerceIn(0f, getWidth() - view.getWidth().toFloat()))
        }
    }

    private fun releaseTarget(animate: Boolean) {
        val view: View = target ?: return

        animating = true
        slideListener?.let {
            if (animate) {
                // Example: x = 300 in a 1000 px layout gives 0.3; after 500 ms the speed is 0.6
                // px/ms, adding 0.06 for 0.36, which the floor raises to 0.5.
                var progress: Float = view.getX() / getWidth()
                if (progress >= .1) {
                    var distanceVelocity: Float = view.getX()
                    val time = System.currentTimeMillis() - downTime

                    distanceVelocity /= time

                    progress += distanceVelocity / 10

                    progress = Math.max(.5f, progress)
                    it.onSlide(progress)
                } else {
                    // A drag shorter than a tenth of the width still reports 1.0.
                    it.onSlide(1.0f)
                }
            }
        }

        // X is set to 0 right away; the animation only draws the button moving from its old X back
        // to 0.
        val anim: Animation = TranslateAnimation(view.getX(), 0f, view.getY(), view.getY())
        anim.setDuration(400)
        anim.setInterpolator(DecelerateInterpolator())
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) { }

            override fun onAnimationEnd(animation: Animation?) {
                animating = false
                downTime = 0
                target = null
            }

            override fun onAnimationRepeat(animation: Animation?) { }
        })
        view.setX(0f)
        view.startAnimation(anim)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // Returning false here leaves the touches unconsumed, so gestures are dropped while the
        // button springs back or the layout is blocked.
        if (animating || blocked) {
            return false
        }

        ev?.let {
            when (it.getAction()) {
                MotionEvent.ACTION_DOWN -> captureTarget(it)
                MotionEvent.ACTION_MOVE -> dragTarget(it)
                // With no captured button, releaseTarget returns at once.
                MotionEvent.ACTION_UP -> releaseTarget(true)
            }
        }

        return true
    }
}
