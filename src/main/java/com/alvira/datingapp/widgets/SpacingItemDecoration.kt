/*
 * Puts the same dimension-resource spacing on all four sides of every RecyclerView item.
 */
package com.alvira.datingapp.widgets

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alvira.datingapp.R

class SpacingItemDecoration(private val context: Context) : RecyclerView.ItemDecoration() {

    /**
     * The dimension is already in pixels and is cut to an Int, so two neighbouring items end up
     * twice this far apart.
     */
    private val spacing = context.resources.getDimension(R.dimen.item_spacing).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.apply {
            left = spacing
            top = spacing
            right = spacing
            bottom = spacing
        }
    }
}
