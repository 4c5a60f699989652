// Stand-in for SpannedGridLayoutManager (com.arasthel:spannedgridlayoutmanager is not served
// here), written from its callers: a vertical grid of square cells, `spans` columns wide, in which
// each item covers the columns and rows its SpanSize asks for, placed in the first free spot.
package com.arasthel.spannedgridlayoutmanager

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class SpannedGridLayoutManager(val orientation: Orientation, val spans: Int) :
    RecyclerView.LayoutManager() {

    /**
     * Only VERTICAL exists here. The library's Orientation also offers HORIZONTAL.
     */
    enum class Orientation { VERTICAL }

    fun interface SpanSizeLookup {
        fun getSpanSize(position: Int): SpanSize
    }

    var spanSizeLookup: SpanSizeLookup? = null

    var firstVisiblePosition = 0
        private set
    var lastVisiblePosition = -1
        private set

    /** Each item's cells: left/right in columns, top/bottom in rows. */
    private val cells = ArrayList<Rect>()
    private var scroll = 0

    override fun generateDefaultLayoutParams() = RecyclerView.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
    )

    override fun canScrollVertically() = true

    private fun cellSize() = (width - paddingLeft - paddingRight) / spans

    private fun arrange(count: Int) {
        cells.clear()
        val taken = HashSet<Long>()
        fun free(row: Int, col: Int, w: Int, h: Int) =
            (row until row + h).all { r -> (col until col + w).none { taken.contains(r * 1000L + it) } }
        for (position in 0 until count) {
            val size = spanSizeLookup?.getSpanSize(position) ?: SpanSize(1, 1)
            val w = size.width.coerceIn(1, spans)
            val h = size.height.coerceAtLeast(1)
            var row = 0
            var col = -1
            while (col < 0) {
                col = (0..spans - w).firstOrNull { free(row, it, w, h) } ?: -1
                if (col < 0) row++
            }
            for (r in row until row + h) for (c in col until col + w) taken.add(r * 1000L + c)
            cells.add(Rect(col, row, col + w, row + h))
        }
    }

    private fun maxScroll(): Int {
        val rows = cells.maxOfOrNull { it.bottom } ?: 0
        return (rows * cellSize() - (height - paddingTop - paddingBottom)).coerceAtLeast(0)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        arrange(state.itemCount)
        scroll = scroll.coerceIn(0, maxScroll())
        fill(recycler)
    }

    override fun scrollVerticallyBy(
        dy: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): Int {
        val target = (scroll + dy).coerceIn(0, maxScroll())
        val moved = target - scroll
        scroll = target
        fill(recycler)
        return moved
    }

    /** Lays out the items whose cells show between the scroll offset and the bottom edge. */
    private fun fill(recycler: RecyclerView.Recycler) {
        detachAndScrapAttachedViews(recycler)
        val cell = cellSize()
        val insets = Rect()
        firstVisiblePosition = -1
        lastVisiblePosition = -1
        for ((position, r) in cells.withIndex()) {
            val top = paddingTop + r.top * cell - scroll
            val bottom = paddingTop + r.bottom * cell - scroll
            if (bottom <= 0 || top >= height) continue
            val view = recycler.getViewForPosition(position)
            addView(view)
            calculateItemDecorationsForChild(view, insets)
            view.measure(
                exactly(r.width() * cell - insets.left - insets.right),
                exactly(r.height() * cell - insets.top - insets.bottom)
            )
            layoutDecorated(view, paddingLeft + r.left * cell, top, paddingLeft + r.right * cell, bottom)
            if (firstVisiblePosition < 0) firstVisiblePosition = position
            lastVisiblePosition = position
        }
        for (holder in ArrayList(recycler.scrapList)) recycler.recycleView(holder.itemView)
    }

    private fun exactly(size: Int) =
        View.MeasureSpec.makeMeasureSpec(size.coerceAtLeast(0), View.MeasureSpec.EXACTLY)
}
