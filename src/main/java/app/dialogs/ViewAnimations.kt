/*
 * Plays animation resources that show, hide or shake a view while keeping its visibility in step.
 * animateIn makes a non-visible view visible and animates it. animateOut animates a visible view
 * and sets it to GONE when the animation ends. shake repeats through ShakeListener, which calls
 * shake again with a count one lower until the count reaches zero, and can finish with a bounce.
 */
package app.dialogs

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import app.R

abstract class ViewAnimations {

    companion object {

        fun animateIn(context: Context, v: View, animationId: Int) {
            // Any animation still running on the view is stopped before deciding what to do.
            v.clearAnimation()

            // A view that is already visible is left as it is, with no animation.
            if (v.visibility != View.VISIBLE) {
                v.visibility = View.VISIBLE

                val animation = AnimationUtils.loadAnimation(context, animationId)
                v.startAnimation(animation)
            }
        }

        fun animateOut(context: Context, v: View, animationId: Int, listener: Animation.AnimationListener? = null) {
            v.clearAnimation()

            // Only a visible view is animated out. For a view that is invisible or gone, nothing
            // starts and the caller's listener is never called.
            if (v.visibility == View.VISIBLE) {
                val animation = AnimationUtils.loadAnimation(context, animationId)
                animation.setAnimationListener(HideOnEndListener(listener, v))
                v.startAnimation(animation)
            }
        }


        fun shake(context: Context, v: View, shakeCount: Int = 3, playNotification: Boolean = true) {
            v.clearAnimation()

            v.visibility = View.VISIBLE

            val animation = AnimationUtils.loadAnimation(context, R.anim.shake)
            animation.repeatCount = 5
            animation.setAnimationListener(ShakeListener(shakeCount, context, v, playNotification))
            v.startAnimation(animation)
        }

        private class HideOnEndListener(
            private val listener: Animation.AnimationListener?,
            private val view: View
        ) : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {
                listener?.onAnimationStart(animation)
            }

            override fun onAnimationEnd(animation: Animation) {
                // The view is hidden before the caller's listener runs, so that listener already
                // sees it as GONE.
                view.visibility = View.GONE
                listener?.onAnimationEnd(animation)
            }

            override fun onAnimationRepeat(animation: Animation) {
                listener?.onAnimationRepeat(animation)
            }

        }

        private class ShakeListener(
            private val count: Int,
            private val context: Context,
            private val view: View,
            private val playNotification: Boolean
        ) : Animation.AnimationListener {

            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                // Each end starts a new shake with the count lowered by one. For example, shake(3)
                // leads to shakes at counts 2, 1 and 0.
                if (count > 0)
                    shake(context, view, count - 1, playNotification)

                // With playNotification set, the bounce starts when the count is 1 or 0. At count
                // 1 it starts after the next shake has been started, so it is the last animation
                // begun in that call.
                if (playNotification && count <= 1) {
                    val animation = AnimationUtils.loadAnimation(context, R.anim.bounce)
                    view.startAnimation(animation)
                }
            }

            override fun onAnimationRepeat(animation: Animation) {

            }
        }
    }

}
