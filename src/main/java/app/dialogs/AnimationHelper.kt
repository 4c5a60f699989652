/*
 * Resolves an animation through the current theme and restarts it on a view.
 */
package app.dialogs

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.animation.AnimationUtils

/**
 * Plays an animation that the theme names through an attribute (e.g. R.attr.matchFound).
 */
object AnimationHelper {
    fun animate(context: Context, view: View, animationAttr: Int) {
        val value = TypedValue()
        // resolveRefs true follows references to the final resource; a theme without the attribute
        // leaves the view untouched.
        if (context.theme.resolveAttribute(animationAttr, value, true)) {
            // Cancels any running animation so that repeated calls restart it.
            view.clearAnimation()
            view.startAnimation(AnimationUtils.loadAnimation(context, value.resourceId))
        }
    }
}
