/*
 * Draws a round progress indicator: a background disc, a pie wedge sweeping clockwise from 12
 * o'clock by the progress percentage, and an inner disc that leaves only an outer ring of that
 * wedge visible, plus optional text. Colors and sizes come from styled attributes, with fallbacks.
 * startSpinner rotates a fixed 20% wedge, and startCountdown hands a CircleCountdownTimer this
 * view and the listener. Both call reset first, so a running animation or timer is always stopped
 * before a new one starts. The setters only store values, which appear on the next draw.
 */
package com.alvira.datingapp.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.appcompat.widget.AppCompatImageView
import res.ColorIds
import app.res.StyleableIds

class CircleCountdown : AppCompatImageView {
    private val fillPaint: Paint

    private val progressPaint: Paint
    private val backgroundPaint: Paint
    private val textPaint: Paint

    private var countDownTimer: CountDownTimer? = null

    /**
     * A percentage: onDraw turns it into 3.6 degrees per unit, so the default 75 sweeps 270
     * degrees.
     */
    private var progress: Float = 75.0f

    private var centerText: String? = ""

    /**
     * Used twice: as the text size, converted as dp (40 gives 40dp), and as the pixel drop of the
     * text baseline below the center.
     */
    private val textOffset: Int

    /**
     * The inner disc's radius is half the width minus half this value. For example, width 200 and
     * strokeWidth 40 give radius 100 and inner radius 80, which leaves a 20px ring.
     */
    private val strokeWidth: Int

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : super(
        context, attrs, defStyleAttr
    ) {
        // The typed array is recycled in the finally block even if reading a value throws.
        val a = context.theme.obtainStyledAttributes(
            attrs, StyleableIds.circleCountdown, 0, 0
        )
        try {
            val colorFill = a.getColor(
                StyleableIds.circleCountdown_fillColor, context.getColor(
                    ColorIds.colorPrimary
                )
            )
            val colorProgress = a.getColor(
                StyleableIds.circleCountdown_progressColor, context.getColor(
                    ColorIds.colorOrangeIcon
                )
            )
            val colorBackground = a.getColor(
                StyleableIds.circleCountdown_backgroundColor, context.getColor(
                    ColorIds.colorPrimary
                )
            )
            val colorText = a.getColor(
                StyleableIds.circleCountdown_textColor, context.getColor(
                    ColorIds.colorPrimary
                )
            )
            // Without the attribute, both sizes fall back to 40 pixels.
            this.textOffset = a.getDimensionPixelSize(StyleableIds.circleCountdown_textOffset, 40)
            this.strokeWidth = a.getDimensionPixelSize(StyleableIds.circleCountdown_strokeWidth, 40)

            this.fillPaint = Paint()
            this.fillPaint.color = colorFill
            this.fillPaint.isAntiAlias = true
            this.fillPaint.style = Paint.Style.FILL

            this.progressPaint = Paint()
            this.progressPaint.color = colorProgress
            this.progressPaint.isAntiAlias = true
            this.progressPaint.style = Paint.Style.FILL

            this.backgroundPaint = Paint()
            this.backgroundPaint.color = colorBackground
            this.backgroundPaint.isAntiAlias = true
            this.backgroundPaint.style = Paint.Style.FILL

            this.textPaint = Paint()
            this.textPaint.color = colorText
            this.textPaint.typeface = Typeface.DEFAULT
            this.textPaint.textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, textOffset.toFloat(), context.resources
                    .displayMetrics
            )
            this.textPaint.isAntiAlias = true
            this.textPaint.textAlign = Paint.Align.CENTER
        } finally {
            a.recycle()
        }
    }

    fun setCenterText(text: String) {
        this.centerText = text
    }

    fun setProgress(value: Float) {
        progress = value
    }

    fun startSpinner() {
        reset()
        // A 20% wedge (72 degrees) turned around the view's center once every 800ms for 1000
        // repeats. fillAfter keeps the final rotation applied.
        progress = 20.0f

        val rotateAnimation = RotateAnimation(
            0f, 360f, RotateAnimation.RELATIVE_TO_SELF,
            0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f
        )
        rotateAnimation.setDuration(800)
        rotateAnimation.interpolator = LinearInterpolator()
        rotateAnimation.fillAfter = true
        rotateAnimation.repeatCount = 1000
        startAnimation(rotateAnimation)
    }

    fun startCountdown(millis: Long, listener: CountdownFinishedListener) {
        reset()
        countDownTimer = CircleCountdownTimer(millis, this, listener)
        countDownTimer!!.start()
    }

    /**
     * Clears the animation, the timer and the center text; progress keeps its last value.
     */
    fun reset() {
        clearAnimation()
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        countDownTimer = null
        this.centerText = ""
    }

    /**
     * Only width is used for both axes, which relies on onMeasure keeping the view square. The
     * fill disc is drawn after the wedge so that it covers all but the ring.
     */
    override fun onDraw(canvas: Canvas) {
        val halfWidth = this.width * 0.5f
        canvas.drawCircle(halfWidth, halfWidth, halfWidth, backgroundPaint)

        canvas.drawArc(
            0.0f,
            0.0f,
            width.toFloat(),
            width.toFloat(),
            -90.0f,
            progress * 3.6f,
            true,
            progressPaint
        )
        // strokeWidth / 2 is integer division, so a stroke width of 41 shrinks the radius by 20.
        canvas.drawCircle(halfWidth, halfWidth, halfWidth - (strokeWidth / 2), fillPaint)
        if (!TextUtils.isEmpty(centerText)) {
            // With center alignment, x is the horizontal center, and the baseline sits textOffset
            // pixels below the vertical center.
            canvas.drawText(
                centerText!!,
                this.width.toFloat() * 0.5f,
                this.width.toFloat() * 0.5f + textOffset,
                textPaint
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The width spec is used for both sides to keep the view square
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
