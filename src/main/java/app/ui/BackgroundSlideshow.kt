/*
 * Crossfades two stacked image views through three background images, one step every seven seconds
 * while running. It starts paused, with the first image fully shown on bg1 and bg2 transparent.
 * resume starts the cycle, and pause stops it by dropping the pending step.
 */
package app.ui

import android.animation.Animator
import android.content.Context
import android.os.Handler
import android.widget.ImageView
import app.res.ImageIds

class BackgroundSlideshow(private val context: Context, val bg1: ImageView, val bg2: ImageView) {
    private val images: List<Int> = listOf(ImageIds.bg_slide_1, ImageIds.bg_slide_2, ImageIds.bg_slide_3)
    private var index = 0
    private val handler = Handler()
    /**
     * Starting as paused lets resume's check pass on the first call and start the cycle.
     */
    private var paused = true
    private fun onAdvance() {
        next()
    }

    val isRunning: Boolean get() = !paused

    // Crossfades between the two image views and schedules the next slide
    fun next() {
        if (isRunning) {
            // The index wraps 0, 1, 2, 0. The first resume moves straight from image 0 to image 1.
            index++
            if (index >= images.size) index = 0
            // The view that is not fully opaque is the hidden one. With bg2 at alpha 0, bg2 gets
            // the next image and fades in while bg1 fades out; the next step reverses this.
            val fadeInBg2 = bg2.alpha < 1f
            val nextBg = if (fadeInBg2) bg2 else bg1
            nextBg.setImageResource(images[index])
            bg1.animate().alpha(if (fadeInBg2) 0f else 1f).setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    // Setting the exact final alpha makes the next alpha check read 0 or 1.
                    bg1.alpha = if (fadeInBg2) 0f else 1f
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            }).setDuration(1000).start()
            bg2.animate().alpha(if (fadeInBg2) 1f else 0f).setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    bg2.alpha = if (fadeInBg2) 1f else 0f
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            }).setDuration(1000).start()
            // Each step posts the next one, 7000 ms after its 1000 ms fade began.
            handler.postDelayed(Runnable({ onAdvance() }), 7000)
        }
    }

    fun resume() {
        if (paused) {
            paused = false
            next()
        }
    }

    fun pause() {
        if (!paused) {
            paused = true
            // Only pending steps are removed; a fade that has already started still runs.
            handler.removeCallbacksAndMessages(null)
        }
    }

    init {
        bg1.setImageResource(images[0])
        bg1.alpha = 1f
        bg2.alpha = 0f
    }
}
