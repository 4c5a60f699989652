/*
 * A padded frame that shows one drawable from a list of resource ids and plays a vertical slide
 * animation over it. Each time the slide repeats, a random image is shown. When the last pass
 * ends, a chosen image is set and the caller's listener is told.
 */
package com.alvira.datingapp.widgets

import android.content.Context
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.alvira.datingapp.R
import kotlin.random.Random

/**
 * The images hold drawable resource ids as Number values, converted with toInt. The list must not
 * be empty, because the first entry is shown at once.
 */
class ImageSlideView(context: Context, private val images: List<Number>) : FrameLayout(context, null, 0) {

    private val imageView: ImageView = ImageView(context)

    init {
        imageView.setImageResource(images[0].toInt())
        clipToPadding = false
        setPadding(20, 20, 20, 20)
        addView(imageView)
        setBackgroundColor(ContextCompat.getColor(context, R.color.purple_500))
    }

    fun startSlideAnimation(start: Int, animationDuration: Int, repeatCount: Int, listener: OnSlideEndListener?) {
        // The image moves from one view height above its place to one height below it, so it
        // slides down across the frame. The height is read when this is called.
        val animation = TranslateAnimation(
            0f,
            0f,
            -1f * imageView.height.toFloat(),
            imageView.height.toFloat()
        )
        animation.duration = animationDuration.toLong()
        // A repeat count of n plays the slide n + 1 times, changing the image before each repeat.
        animation.repeatCount = repeatCount
        // An out-of-range start picks a random index. With 3 images and start 5, any of 0–2 may
        // end up shown.
        val showResource = if (start < images.size) start else images.indices.random(Random)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                imageView.setImageResource(images[showResource].toInt())
                listener?.onSlideEnd()
            }

            override fun onAnimationRepeat(animation: Animation?) {
                val newImage = images.random(Random)
                imageView.setImageResource(newImage.toInt())
            }
        })
        imageView.startAnimation(animation)
    }
}
