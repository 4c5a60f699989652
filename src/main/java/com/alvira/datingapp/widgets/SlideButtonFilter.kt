/*
 * A predicate object that matches SlideButton views, so it can be passed directly to filter on a
 * view's children.
 */
package com.alvira.datingapp.widgets

import android.view.View

internal object SlideButtonFilter : (View) -> Boolean {
    override fun invoke(view: View): Boolean {
        return isSlideButton(view)
    }

    fun isSlideButton(view: View): Boolean {
        return view is SlideButton
    }
}
