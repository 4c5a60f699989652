/*
 * A custom image view that loads a picture from a URL with Glide and shows a placeholder drawable
 * until the picture arrives. XML attributes set the shape options once, in the constructor: circle
 * crop, top and bottom corner radii, square sizing, and whether to keep the old image while a new
 * one loads. setUserImage picks a gender placeholder and an image URL from a User, then calls
 * setPlaceholderResource and setImageUrl in that order, so the new placeholder is in place before
 * loading begins. A counter makes sure a slow, outdated Glide result can't replace a newer one.
 */
package com.alvira.datingapp.widgets

import android.content.Context
import android.content.res.TypedArray
import android.graphics.BitmapFactory
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import app.res.StyleableIds
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.enums.Gender
import transform.TopBottomRoundCorners

class NetworkImage : AppCompatImageView {
    var url: String = ""
    var placeholder: Drawable? = null

    var square: Boolean = true
    var round: Boolean = false
    var topRadius: Int = 0
    var bottomRadius: Int = 0
    var straightTrans: Boolean = false
    /**
     * Incremented on every load; each Glide target keeps its own copy and drops its result if a
     * newer load has started since.
     */
    private var imageRequestId: Int = 0

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        val array: TypedArray = context.theme.obtainStyledAttributes(attrs, StyleableIds.NetworkImage, 0, 0)

        var placeholderRes = 0

        try {
            placeholderRes = array.getResourceId(StyleableIds.NetworkImage_placeholder, 0)
            round = array.getBoolean(StyleableIds.NetworkImage_round, false)
            square = array.getBoolean(StyleableIds.NetworkImage_square, true)

            topRadius = array.getDimensionPixelSize(StyleableIds.NetworkImage_topRadius, 0)
            bottomRadius = array.getDimensionPixelSize(StyleableIds.NetworkImage_bottomRadius, 0)

            straightTrans = array.getBoolean(StyleableIds.NetworkImage_straightTrans, false)

            // A circular image must be square, so round overrides a false square attribute.
            if (round) {
                square = true
            }
        } finally {
            array.recycle()
        }

        // Called after round is read, so the placeholder gets the circular treatment when needed.
        setPlaceholderResource(placeholderRes)
    }

    fun isActivityAlive(): Boolean {
        // Any context that isn't a FragmentActivity counts as alive.
        val ctx = context ?: return false

        if (ctx is FragmentActivity) {
            return !ctx.isDestroyed && !ctx.isFinishing
        }

        return true
    }

    fun setUserImage(user: User?, index: Int = 0) {
        // A null user gets the FEMALE default placeholder and an empty URL.
        var imageRes = Gender.FEMALE.defaultImageResId
        var url = ""

        user?.let {
            imageRes = it.getGender().defaultImageResId
            // An index past the end of the image list leaves the URL empty, so only the
            // placeholder is shown.
            if (it.getImages().size > index) {
                url = it.getImages().get(index)
            }
        }

        setPlaceholderResource(imageRes)
        setImageUrl(url)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A square view passes the width spec for both dimensions, so its height is measured like
        // its width.
        super.onMeasure(widthMeasureSpec, if (square) widthMeasureSpec else heightMeasureSpec)
    }

    fun setImageUrl(url: String) {
        if (!isActivityAlive()) {
            return
        }

        val ctx: Context? = this.getContext()
        if (ctx == null) {
            return
        }

        // With straightTrans set and a URL loaded before, the current image stays until the new
        // one arrives; otherwise the placeholder shows at once.
        if (TextUtils.isEmpty(this.url) || !straightTrans) {
            setImageDrawable(placeholder)
        }

        val request = Glide.with(ctx).load(url)
        if (round) {
            // A circle crop replaces the corner radii; these are only used when round is false.
            request.apply(RequestOptions.circleCropTransform())
        } else {
            if (topRadius > 0 || bottomRadius > 0) {
                request.transform(TopBottomRoundCorners(topRadius, bottomRadius))
            }
        }

        val requestId = ++imageRequestId
        request.into(object : SimpleTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                if (requestId != imageRequestId) {
                    return
                }
                setImageDrawable(resource)
                if (resource is Animatable) {
                    resource.start()
                }
            }
        })

        // This is stored only after the request starts, so the check above still sees the previous
        // URL; an early return leaves it unchanged.
        this.url = url
    }

    fun setImageUrlOrHide(url: String) {
        if (!TextUtils.isEmpty(url)) {
            setVisibility(VISIBLE)
            setImageUrl(url)
        } else {
            setVisibility(GONE)
        }
    }

    fun setPlaceholderResource(resId: Int) {
        // A resId of 0 or less keeps whatever placeholder is already set.
        if (resId > 0) {
            try {
                var drawable: Drawable?
                if (round) {
                    // Round placeholders are decoded to a bitmap and wrapped in a circular
                    // RoundedBitmapDrawable to match the circle-cropped image.
                    val bitmap = BitmapFactory.decodeResource(getContext().getResources(), resId)
                    drawable = RoundedBitmapDrawableFactory.create(getContext().getResources(), bitmap)
                    drawable.isCircular = true
                } else {
                    drawable = getContext().getDrawable(resId)
                }

                placeholder = drawable
            } catch (e: OutOfMemoryError) {
                placeholder = null
            } catch (e: Exception) {
                placeholder = null
            }
        }
    }
}
