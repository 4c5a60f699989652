/*
 * Extends RecyclerView with two callbacks driven by one scroll listener that is installed in the
 * constructor: scroll-direction changes and requests to load the next page. Positions are read
 * from whichever supported layout manager setLayoutManager has recorded. The public flags loading
 * and allLoaded gate the load request; the listener sets loading before it calls out. A direction
 * is reported only when it differs from the last one dispatched.
 */
package com.alvira.datingapp.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arasthel.spannedgridlayoutmanager.SpannedGridLayoutManager

class CustomRecyclerView : RecyclerView {
    var allLoaded: Boolean = false
    var loading: Boolean = false
    /**
     * First visible position from the previous scroll event, compared with the new one to detect
     * direction.
     */
    private var firstVisiblePosition = 0
    private var linearLayoutManager: LinearLayoutManager? = null
    private var gridLayoutManager: SpannedGridLayoutManager? = null
    private var loadNextListener: OnLoadNextListener? = null
    private var directionListener: OnScrollDirectionChangedListener? = null
    /**
     * Starts null, so the first detected direction is always dispatched.
     */
    private var lastDirection: ScrollDirection? = null

    constructor(context: Context, attrs: AttributeSet) : super(
        context, attrs
    ) {
        setupScrollListener()
    }

    private fun setupScrollListener() {
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                val firstVisibleItemPosition: Int
                val lastVisibleItemPosition: Int

                // A recorded grid manager always takes precedence over a linear one. With neither,
                // both positions are -1, which skips the direction and load checks.
                if (gridLayoutManager != null) {
                    firstVisibleItemPosition = gridLayoutManager!!.firstVisiblePosition
                    lastVisibleItemPosition = gridLayoutManager!!.lastVisiblePosition
                } else if (linearLayoutManager != null) {
                    firstVisibleItemPosition = linearLayoutManager!!.findFirstVisibleItemPosition()
                    lastVisibleItemPosition = linearLayoutManager!!.findLastVisibleItemPosition()
                } else {
                    firstVisibleItemPosition = -1
                    lastVisibleItemPosition = -1
                }

                if (firstVisibleItemPosition >= 0 && lastVisibleItemPosition >= 0) {
                    // DOWN needs the first position to advance by more than one, or by exactly one
                    // with dy above 20. For example, 3→4 with dy 10 dispatches nothing, while 3→4
                    // with dy 25 dispatches DOWN. Any decrease dispatches UP.
                    if (firstVisibleItemPosition > firstVisiblePosition + 1 || (firstVisibleItemPosition > firstVisiblePosition && dy > 20)) {
                        dispatchDirection(ScrollDirection.DOWN)
                    } else if (firstVisibleItemPosition < firstVisiblePosition) {
                        dispatchDirection(ScrollDirection.UP)
                    }
                }

                // Stored even when it is -1, so the next valid position is compared against -1.
                firstVisiblePosition = firstVisibleItemPosition

                // Fires when the last visible position plus the layout manager's child count reaches its item count;
                // the loading flag blocks repeats until the caller clears it.
                if (lastVisibleItemPosition > 0 && !loading && !allLoaded
                    && lastVisibleItemPosition + (layoutManager?.childCount ?: 0) >= (layoutManager?.itemCount ?: 0)
                ) {
                    // For example, last visible 15 with 5 children and 20 items gives 20 ≥ 20, so
                    // loading is set before the listener runs. Position 0 never triggers a load.
                    loading = true
                    invokeLoadNext()
                }
            }
        })
    }

    private fun invokeLoadNext() {
        if (loadNextListener != null) loadNextListener!!.onLoadNext()
    }

    /**
     * Other layout manager types leave both recorded managers unchanged, so positions then come
     * from any earlier recorded one.
     */
    override fun setLayoutManager(layout: RecyclerView.LayoutManager?) {
        super.setLayoutManager(layout)
        if (layout is SpannedGridLayoutManager) {
            this.gridLayoutManager = layout
        } else if (layout is LinearLayoutManager) {
            this.linearLayoutManager = layout
        }
    }

    private fun dispatchDirection(direction: ScrollDirection) {
        // Repeated events in the same direction are dropped after the first.
        if (directionListener != null && lastDirection != direction) {
            lastDirection = direction
            directionListener!!.onScrollDirectionChanged(direction)
        }
    }

    fun setOnLoadNextListener(onLoadNextListener: OnLoadNextListener) {
        this.loadNextListener = onLoadNextListener
    }

    fun setOnScrollDirectionChangedListener(listener: OnScrollDirectionChangedListener) {
        this.directionListener = listener
    }

    /**
     * Declared as fun interfaces so callers can pass lambdas.
     */
    fun interface OnLoadNextListener {
        fun onLoadNext()
    }

    fun interface OnScrollDirectionChangedListener {
        fun onScrollDirectionChanged(direction: ScrollDirection)
    }

    enum class ScrollDirection {
        UP,
        DOWN
    }
}
