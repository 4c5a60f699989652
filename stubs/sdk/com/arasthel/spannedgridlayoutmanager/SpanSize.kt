// Stand-in for SpannedGridLayoutManager's SpanSize (com.arasthel:spannedgridlayoutmanager is not
// served here): how many columns and rows one item covers.
package com.arasthel.spannedgridlayoutmanager

class SpanSize(val width: Int, val height: Int)
