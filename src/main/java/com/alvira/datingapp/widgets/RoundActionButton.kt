/*
 * An ImageView that draws a circle behind its icon and tints the icon to match. When idle, the
 * circle is an outline in the configured color and the icon has that color. When selected or
 * pressed, the circle is filled and the icon turns white. setSelected and onTouchEvent both call
 * applyTint again, so the icon's color follows the state that onDraw uses for the circle.
 */
package com.alvira.datingapp.widgets

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.res.ColorIds
import app.res.StyleableIds

class RoundActionButton : ImageView {
    private val paint: Paint = Paint()

    private var pressed: Boolean = false

    /**
     * Stroke width in pixels for the outline circle; read from the border attribute, 3 by default.
     */
    var border: Float = 3.0f

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        val array: TypedArray = context.theme.obtainStyledAttributes(attrs, StyleableIds.RoundActionButton, 0, 0)

        try {
            paint.setAntiAlias(true)
            paint.color = array.getColor(StyleableIds.RoundActionButton_color, ContextCompat.getColor(context, ColorIds.actionButton))
            border = array.getFloat(StyleableIds.RoundActionButton_border, 3.0f)
        } finally {
            array.recycle()
        }

        applyTint()
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        applyTint()
    }

    private fun applyTint() {
        val clr: Int
        // mutate gives this view its own drawable state, so the color filter doesn't tint other
        // users of the same resource.
        val drawable: Drawable = getDrawable().mutate()
        if (isSelected() || pressed) {
            // -1 is the ARGB int for opaque white.
            clr = -1
        } else {
            clr = paint.color
        }

        drawable.setColorFilter(PorterDuffColorFilter(clr, PorterDuff.Mode.SRC_IN))
        setImageDrawable(drawable)
    }

    protected override fun onDraw(canvas: Canvas?) {
        var radius: Float = getWidth() / 2f

        if (isSelected() || pressed) {
            paint.setStrokeWidth(0f)
            paint.style = Paint.Style.FILL
        } else {
            paint.setStrokeWidth(border)
            paint.style = Paint.Style.STROKE
            // The stroke is centered on the circle's edge, so half its width is taken off; a 100
            // px wide view with border 3 gets radius 48.5 and the outline stays inside the bounds.
            radius -= border / 2
        }
        canvas?.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint)
        super.onDraw(canvas)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Pressed is true only for DOWN and MOVE; UP, CANCEL and any other action clear it.
        pressed = event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE
        applyTint()
        return super.onTouchEvent(event)
    }
}
