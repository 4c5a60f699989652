/*
 * A prize wheel drawn as alternating coloured sectors with a centre hub that starts a spin when
 * tapped. Game data from BaseWheelView sets the sector count and labels. A tap that both starts
 * and ends inside the hub asks the listener for a spin. spin() then rotates the whole view so that
 * a sector matching the win comes to rest at the top, and reports that item when the animation
 * ends. The spinning flag blocks data updates, touches and new spins while the wheel turns.
 */
package com.alvira.datingapp.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.RotateAnimation
import com.alvira.datingapp.R
import com.alvira.datingapp.network.response.model.GameData
import com.alvira.datingapp.network.response.model.GameWinData
import theme.ThemeResolver
import kotlin.random.Random

class Wheel : BaseWheelView {

    /**
     * This is kept apart from data.items.size because it is frozen while spinning, even though
     * setGameData still replaces data.
     */
    private var itemCount = 0
    private var sectorAngle = 0f
    private var spinning = false
    private var pressed = false
    private var outerRect: RectF? = null
    private var innerBounds: RectF? = null
    private var textSize = 12f

    private val primaryPaint: Paint
    private val secondaryPaint: Paint
    private val primaryTextPaint: Paint
    private val secondaryTextPaint: Paint
    private val rimPaint: Paint
    private val borderWidth = 8f

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // FrameLayout skips onDraw by default, so without this the wheel would not be painted.
        setWillNotDraw(false)
        val arr = context.theme.obtainStyledAttributes(attrs, R.styleable.LuckyWheel, 0, 0)
        try {
            val primaryColor = arr.getColor(R.styleable.LuckyWheel_primaryColor, ThemeResolver.resolveColor(context, R.color.purple_700, Color.BLACK))
            val secondaryColor = arr.getColor(R.styleable.LuckyWheel_secondaryColor, context.getColor(R.color.purple_500))
            val primaryTextColor = arr.getColor(R.styleable.LuckyWheel_primaryTextColor, context.getColor(R.color.white))
            val secondaryTextColor = arr.getColor(R.styleable.LuckyWheel_secondaryTextColor, context.getColor(R.color.purple_200))

            primaryPaint = Paint().apply {
                color = primaryColor
                isAntiAlias = true
                style = Paint.Style.FILL
            }

            secondaryPaint = Paint().apply {
                color = secondaryColor
                isAntiAlias = true
                style = Paint.Style.FILL
            }

            rimPaint = Paint().apply {
                color = secondaryColor
                isAntiAlias = true
                style = Paint.Style.FILL
                setShadowLayer(4f, 0f, 0f, Color.BLACK)
            }

            primaryTextPaint = Paint().apply {
                color = primaryTextColor
                typeface = Typeface.DEFAULT
                textSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, this@Wheel.textSize, context.resources.displayMetrics
                )
                isAntiAlias = true
                textAlign = Paint.Align.CENTER
            }

            secondaryTextPaint = Paint().apply {
                color = secondaryTextColor
                typeface = Typeface.DEFAULT
                textSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, this@Wheel.textSize, context.resources.displayMetrics
                )
                isAntiAlias = true
                textAlign = Paint.Align.CENTER
            }
        } finally {
            // The styled attributes are recycled even if reading a colour throws.
            arr.recycle()
        }
    }

    override fun onDataChanged(data: GameData) {
        // Updates that arrive during a spin leave the sector layout as it was, so the target angle
        // stays valid.
        if (!spinning) {
            itemCount = data.items.size
            // With no items the float division gives Infinity rather than throwing, and onDraw
            // draws no sectors.
            sectorAngle = 360f / itemCount
            // The size is chosen by tiers: 24 or more items gives 6, 20–23 gives 8, 15–19 gives 10
            // and fewer gives 12.
            textSize = when {
                itemCount >= 24 -> 6f
                itemCount >= 20 -> 8f
                itemCount >= 15 -> 10f
                else -> 12f
            }
            invalidate()
        }
    }

    override fun spin(power: Float, winData: GameWinData) {
        if (spinning) return

        val allItems = data.items
        val matchingItems = allItems.filter {
            it.type == winData.type && it.amount == winData.amount
        }

        // one of the sectors matching the win, picked at random
        val targetItem = matchingItems.shuffled().getOrNull(0)
        // indexOf returns the first item equal to the chosen one. When nothing matches, the null
        // gives −1, and the spin is skipped with no listener call.
        val targetIndex = allItems.indexOf(targetItem)

        if (targetIndex >= 0) {
            spinning = true
            notifyStarted()

            // nextFloat gives a value in [0,1). Clamping it to [0.1,0.9] keeps the landing point
            // away from the sector edges.
            val randomInSection = Random.nextFloat().coerceIn(0.1f, 0.9f)
            val targetPosition = (targetIndex * sectorAngle) + (randomInSection * sectorAngle)
            // Sector i is drawn centred on i·sectorAngle, so this rotation brings the chosen point
            // to 270°, the top. For example, with 8 items (45°), index 2, a random value of 0.5
            // and power 1: 270 − 112.5 + 22.5 = 180, plus 10 full turns gives 3780°.
            val spinAngle = (270f - targetPosition + (sectorAngle / 2f)) + (360f * (power * 10).toInt())

            RotateAnimation(
                0.0f, spinAngle,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            ).apply {
                // The duration grows with power, so a power of 1 gives 7000 ms.
                duration = (5000L + 2000L * power).toLong()
                interpolator = DecelerateInterpolator(1.5f)
                // Keeps the view at its final rotation after the animation instead of snapping
                // back.
                fillAfter = true
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationEnd(animation: Animation?) {
                        notifyResult(data.items[targetIndex])
                        // The flag is cleared only after the result is reported, so touches and
                        // new spins stay blocked until then.
                        spinning = false
                    }

                    override fun onAnimationRepeat(animation: Animation?) {}
                    override fun onAnimationStart(animation: Animation?) {}
                })
            }.also { startAnimation(it) }
        }
    }

    /**
     * The hub is the central 30% of the view (0.35–0.65 on each axis). It is built once on first
     * access from the size at that moment and used for drawing and hit tests.
     */
    val innerRect: RectF
        get() {
            if (innerBounds == null) {
                innerBounds = RectF(
                    width * 0.35f, height * 0.35f,
                    width * 0.65f, height * 0.65f
                )
            }
            return innerBounds!!
        }

    override fun onDraw(canvas: Canvas?) {
        // A 5 px inset on every side leaves room for the rim's shadow. cx and cy still come out at
        // the view's true centre.
        val width = this.width - 10f
        val height = this.height - 10f
        val cx = width / 2 + 5f
        val cy = height / 2 + 5f

        if (outerRect == null) {
            outerRect = RectF(5f, 5f, width + 5f, height + 5f)
        }

        // The rim is the full-radius circle. Sectors are drawn borderWidth smaller, so the rim
        // shows as a ring around them.
        canvas?.drawCircle(cx, cy, width / 2, rimPaint)

        // minOf keeps indexing in range when setGameData has replaced data with fewer items during
        // a spin.
        for (i in 0 until minOf(itemCount, data.items.size)) {
            canvas?.save()
            canvas?.rotate(i * sectorAngle, cx, cy)
            // Each sector spans ±half a sector around the rotated zero angle, so sector i is
            // centred on i·sectorAngle.
            canvas?.drawArc(
                outerRect!!.left + borderWidth,
                outerRect!!.top + borderWidth,
                outerRect!!.right - borderWidth,
                outerRect!!.bottom - borderWidth,
                -sectorAngle / 2,
                sectorAngle,
                true,
                if (i % 2 == 0) primaryPaint else secondaryPaint
            )
            // The label is drawn near the outer edge along the rotated horizontal line. It is
            // pushed down by a quarter of the sector angle plus textSize, which for 8 items is
            // 11.25 + 12.
            canvas?.drawText(
                data.items[i].text,
                width * 0.85f,
                height / 2 + (sectorAngle / 2) / 2 + textSize,
                if (i % 2 == 0) primaryTextPaint else secondaryTextPaint
            )
            canvas?.restore()
        }

        canvas?.drawCircle(cx, cy, (innerRect.right - innerRect.left) / 2, rimPaint)
        // The smaller circle covers the hub rim except for a borderWidth/2-wide ring.
        canvas?.drawCircle(
            cx, cy,
            (innerRect.right - innerRect.left - borderWidth) / 2,
            primaryPaint
        )
    }

    // keeps the wheel square
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Passing the width spec for both dimensions makes the view square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Touches are ignored while spinning, so a tap can't start a second spin mid-animation.
        if (event != null && !spinning) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    val centerRect = innerRect
                    pressed = event.x >= centerRect.left && event.x <= centerRect.right &&
                            event.y >= centerRect.top && event.y <= centerRect.bottom
                }

                MotionEvent.ACTION_UP -> {
                    val centerRect = innerRect
                    if (pressed &&
                        event.x >= centerRect.left && event.x <= centerRect.right &&
                        event.y >= centerRect.top && event.y <= centerRect.bottom
                    ) {
                        notifySpinRequested(1f)
                    }
                }
            }
        }
        // Every event is consumed so the view keeps getting the ACTION_UP that follows its
        // ACTION_DOWN.
        return true
    }
}
