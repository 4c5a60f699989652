/*
 * Forwards each vertical scroll change of the WebView to at most one listener. With it comes how
 * far the content can scroll beyond the view's own height.
 */
package com.alvira.datingapp.widgets

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * WebView that reports its vertical scrolling: the scrollable range, the new and the old top.
 */
class ObservableWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    fun interface OnVerticalScrollListener {
        fun onVerticalScroll(view: ObservableWebView, scrollRange: Int, scrollY: Int, oldScrollY: Int)
    }

    private var verticalScrollListener: OnVerticalScrollListener? = null

    fun setOnVerticalScrollListener(listener: OnVerticalScrollListener) {
        verticalScrollListener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Scrolls that change only the horizontal position are not reported.
        if (t != oldt) {
            // The range is the content height minus the view height: 3000 px of content in a 1000
            // px view gives 2000, and scrollY equal to that means the bottom is reached.
            verticalScrollListener?.onVerticalScroll(this, computeVerticalScrollRange() - height, t, oldt)
        }
    }
}
