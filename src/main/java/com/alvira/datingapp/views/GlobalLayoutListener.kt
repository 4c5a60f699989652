/*
 * Watches layout passes of the root view. It refreshes the activity only when the window's visible
 * height differs from the last height it saw, so ordinary relayouts cost nothing.
 */
package com.alvira.datingapp.views

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Calls the activity's onRefresh once its views are first laid out, and again whenever the visible
 * height of the window changes (the soft keyboard opens or closes).
 */
class GlobalLayoutListener(private val rootView: View, private val activity: BasicActivity) :
    ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * -1 is never a real height, so the first layout pass always triggers a refresh.
     */
    private var visibleHeight = -1

    override fun onGlobalLayout() {
        val frame = Rect()
        rootView.getWindowVisibleDisplayFrame(frame)
        if (frame.height() != visibleHeight) {
            visibleHeight = frame.height()
            activity.onRefresh()
        }
    }
}
