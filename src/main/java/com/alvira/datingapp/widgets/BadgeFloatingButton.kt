/*
 * A floating action button that draws a numeric badge in its top-right corner. setBadgeCount
 * stores the count and redraws, and onDraw paints a filled circle with a centred label over the
 * normal button whenever the count is positive.
 */
package com.alvira.datingapp.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import com.alvira.datingapp.R
import com.google.android.material.floatingactionbutton.FloatingActionButton

class BadgeFloatingButton(context: Context) : FloatingActionButton(context) {

    /**
     * Zero or any negative value hides the badge, since onDraw only draws when this is above zero.
     */
    private var badgeCount = 0
    private val textOffset = 8f
    private val badgePaint: Paint
    private val textPaint: Paint
    private val badgeRadius = 20f
    private val badgeMargin = 5f

    fun setBadgeCount(count: Int) {
        // Redraws only on a real change, so repeating the current count costs no redraw.
        if (count != badgeCount) {
            badgeCount = count
            invalidate()
        }
    }

    init {
        badgePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = context.getColor(R.color.purple_700)
            isAntiAlias = true
            style = Paint.Style.FILL
            setShadowLayer(2f, 0f, 0f, Color.GRAY)
        }

        // Software rendering is set so the shadow layer on the badge circle is drawn, because
        // hardware rendering has long applied shadow layers only to text.
        setLayerType(View.LAYER_TYPE_SOFTWARE, badgePaint)

        textPaint = Paint().apply {
            color = context.getColor(R.color.white)
            typeface = Typeface.DEFAULT
            textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics
            )
            isAntiAlias = true
            textAlign = Paint.Align.CENTER
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (badgeCount > 0) {
            // The circle centre sits radius plus margin in from the right and top edges: with
            // radius 20 and margin 5 that is (width − 25, 25).
            canvas?.drawCircle(
                width - badgeRadius - badgeMargin,
                badgeRadius + badgeMargin,
                badgeRadius,
                badgePaint
            )

            // Counts above 99 are capped, so 150 shows as "99+".
            val text = if (badgeCount > 99) "99+" else badgeCount.toString()

            canvas?.drawText(
                text,
                width - badgeRadius - text.length - badgeMargin + 2,
                badgeRadius + textOffset + badgeMargin,
                textPaint
            )
        }
    }
}
