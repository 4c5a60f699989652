/*
 * A slot machine view. A background image has 3 or 5 ImageSlideView reels placed over it, at
 * positions given as fractions of the background's size. onDataChanged rebuilds the reels for the
 * game type, unless a spin is running. spin starts one reel every 150 ms. Only the reel with the
 * last index gets a SpinEndCallback, which reports the result and clears spinning, so spinning
 * stays true from spin until that last reel stops.
 */
package com.alvira.datingapp.widgets

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import app.res.ImageIds
import com.alvira.datingapp.network.response.model.GameData
import com.alvira.datingapp.network.response.model.GameWinData
import com.alvira.datingapp.storage.model.enums.Game

class SlotMachine : BaseWheelView {
    lateinit private var background: ImageView
    internal var spinning = false
    /**
     * Filled only by the delayed tasks in onDataChanged, so spin does nothing until those have
     * run.
     */
    private val slotViews: ArrayList<ImageSlideView> = ArrayList(emptyList())

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        background = ImageView(getContext())
    }

    override fun onDataChanged(data: GameData) {
        // Data changes during a spin are ignored, so the reels are never removed while they are
        // moving.
        if (spinning) {
            return
        }

        slotViews.clear()
        removeAllViews()

        if (data.getGame() == Game.SLOT3) {
            background.setImageResource(ImageIds.slotMachine3)
            // Reel sizes come from the background's current width and height, so the reels are
            // built 200 ms after the background is added below; a background with no size yet
            // would give zero-sized reels.
            Handler(Looper.getMainLooper()).postDelayed({
                //Init with images positions
                for (i in 0..2) {
                    // Each reel is a third of 0.63 of the width, widened by 0.005 on each side; i
                    // = 0 spans 0.185 to 0.4, and i = 1 spans 0.395 to 0.61.
                    val v1: Float = i * (.63f / 3) + .19f - .005f
                    val v2: Float = v1 + (.63f / 3) + .005f

                    addSlotView(data.getImageIds(), .22f, v1, .49f, v2)
                }
            }, 200)
        } else {
            background.setImageResource(ImageIds.slotMachine5)
            Handler(Looper.getMainLooper()).postDelayed({
                //Init with images positions
                for (i in 0..4) {
                    // Five reels share 0.715 of the width, 0.143 each; i = 0 spans 0.14 to 0.288.
                    val v1: Float = i * (.71500003f / 5) + .145f - .005f
                    val v2: Float = v1 + (.71500003f / 5) + .005f

                    addSlotView(data.getImageIds(), .4248f, v1, .652f, v2)
                }
            }, 200)
        }

        addView(background)
    }

    override fun spin(spinTime: Float, data: GameWinData) {
        if (spinning || slotViews.isEmpty()) {
            return
        }

        spinning = true
        notifyStarted()

        // Higher speed values give shorter spins, down to a floor of 0.5
        var spinTime: Float = 2.0f - spinTime
        spinTime = Math.max(spinTime, .5f)

        var spinMultiplyer = 30
        // The game type comes from this.data, the view's stored GameData, not from the GameWinData
        // parameter.
        if (this.data.getGame() == Game.SLOT3) {
            spinMultiplyer = 60
        }

        // Example: speed 1.2 gives 0.8, and 40 × 0.8 + 30 = 62 on a five-reel machine; speed 1.8
        // is raised to the 0.5 floor, giving 20 + 60 = 80 on SLOT3.
        val time: Int = (40 * spinTime + spinMultiplyer).toInt()
        var delay: Long = 0
        // Result slots that have no matching reel are skipped without adding a delay.
        for (i in 0..<data.slots.size) {
            if (slotViews.size > i) {
                Handler(Looper.getMainLooper()).postDelayed({
                    slide(i, data, time, 22 - 0);
                }, delay)
                delay += 150
            }
        }
    }

    private fun addSlotView(ids: List<Int>, y1: Float, x1: Float, y2: Float, x2: Float) {
        val width: Int = ((background.getWidth() * x2) - (background.getWidth() * x1)).toInt()
        val height: Int = ((background.getHeight() * y2) - (background.getHeight() * y1)).toInt()

        val params = FrameLayout.LayoutParams(width, height)

        val view: ImageSlideView = ImageSlideView(getContext(), ids)
        // Index 0 puts each reel before the background in drawing order, so the reels are drawn
        // beneath it.
        addView(view, 0, params)
        view.setX(background.getWidth() * x1)
        view.setY(background.getHeight() * y1)

        slotViews.add(view)
    }

    private fun slide(index: Int, data: GameWinData, time: Int, delta: Int) {
        var callback: OnSlideEndListener? = null
        // Only the last animated slot carries the end callback.
        if (index == Math.min(data.slots.size, slotViews.size) - 1) {
            callback = SpinEndCallback(this, data)
        }
        // Each reel's delta grows by 3 per index, starting from 22.
        slotViews.get(index).startSlideAnimation(data.slots.get(index), time, delta + (3 * index), callback)
    }
}
