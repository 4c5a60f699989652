/*
 * A floating action button that never handles touches itself, so every touch falls through to its
 * parent; SlideLayout finds it by type and drags it.
 */
package com.alvira.datingapp.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.google.android.material.floatingactionbutton.FloatingActionButton

class SlideButton(context: Context, attrs: AttributeSet) : FloatingActionButton(context, attrs) {
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Leave touches to the parent layout
        return false
    }
}
