/*
 * Shows a stack of user profile cards that the user drags or flings left, right or up, or swipes
 * through card buttons, and reports each outcome to a DragListener. Touch events go through
 * startDrag, moveDrag and endDrag. endDrag either springs the top card back or throws it off
 * screen through animateDragEnd. When that animation ends, the matching User is dropped from
 * dataList, its card is removed, and setView builds the next card underneath. dataList index 0
 * always belongs to the top child, so cards and data must be removed together.
 */
package com.alvira.datingapp.widgets

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import app.ui.CompactProfileCardView
import app.ui.ProfileCardView
import com.alvira.datingapp.storage.model.User
import com.alvira.datingapp.storage.model.ViewSettings
import app.binding.ActionCardBinding2
import app.binding.FabCardBinding
import com.alvira.datingapp.storage.model.enums.CardStyle
import dating.prefs.AppStateStore
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Touch coordinates are in this layout's space, and the card under the finger is always the last
 * child.
 */
class DragLayout(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    private var dragListener: DragListener? = null
    private var originX = 0f
    private var originY = 0f
    private var touchOffsetX = 0f
    private var touchOffsetY = 0f
    private var dragging = false
    private var downTime = 0L
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var lastY = 0f
    /**
     * Users still to show, in stack order; element 0 is the card on top and element 1 the one
     * beneath it.
     */
    private var dataList = ArrayList<User>()
    /**
     * Non-null from the moment a drag or programmatic swipe starts until its end animation
     * finishes, so a second gesture cannot grab another card meanwhile.
     */
    private var draggedView: View? = null

    private val viewSettings: ViewSettings = AppStateStore.getInstance(context).viewSettings

    /**
     * Starts a drag only when the touch lands inside the top card's bounds, and records where it
     * was grabbed so moveDrag can keep that point under the finger.
     */
    private fun startDrag(event: MotionEvent) {
        if (childCount > 0) {
            val view = getChildAt(childCount - 1)
            if (draggedView == null && !dragging) {
                if (view.x <= event.x && event.x <= view.x + view.width 
                    && view.y <= event.y && event.y <= view.y + view.height) {
                    dragging = true
                    draggedView = view
                    originX = view.x
                    originY = draggedView!!.y
                    touchOffsetX = event.x - originX
                    touchOffsetY = event.y - originY
                    downX = event.x
                    downY = event.y
                    downTime = System.currentTimeMillis()
                    // lastX/lastY are set only here, so endDrag measures movement from the down
                    // point.
                    lastY = event.y
                    lastX = event.x
                }
            }
        }
    }

    private fun moveDrag(event: MotionEvent) {
        val view = draggedView ?: return
        view.x = event.x - touchOffsetX
        view.y = event.y - touchOffsetY
        // Tilt grows with horizontal travel and with how far from the card's vertical middle it
        // was grabbed; e.g. height 400, layout width 1000, grabbed at the top edge and moved 500
        // px gives 30/200*200/1000*500 = 15 degrees.
        val rotMult = 30f / (view.height / 2)
        val rotation = rotMult * abs(touchOffsetY - view.height / 2) / width * abs(downX - event.x)
        view.rotation = if (event.x <= downX) rotation * -1 else rotation
        
        // Grabbing the lower half flips the tilt, so the card pivots the other way.
        if (touchOffsetY > view.height / 2) {
            view.rotation *= -1
        }
        
        // Swipe direction indicator
        val progress: Float
        val swipeDir: SwipeDirection
        if (view.x < 0 && view.x <= view.y) {
            swipeDir = SwipeDirection.LEFT
            // Progress is the share of half the card width pushed past the left edge, capped at
            // 100; a 600 px card at x = -150 gives 150/300*100 = 50.
            progress = kotlin.math.min(100f, abs(view.x) / (view.width / 2) * 100)
        } else if (view.x + view.width > width && view.x + view.width - width >= abs(view.y)) {
            swipeDir = SwipeDirection.RIGHT
            progress = kotlin.math.min(100f, (view.x + view.width - width) / (width / 2) * 100)
        } else if (view.y < 0) {
            swipeDir = SwipeDirection.UP
            progress = kotlin.math.min(100f, abs(view.y) / (view.height / 2) * 100)
        } else {
            // A card still inside the left, right and top edges fires no onDrag callback.
            return
        }
        dragListener?.onDrag(System.currentTimeMillis() - downTime, swipeDir, progress)
    }

    private fun onLeftButtonClick(@Suppress("UNUSED_PARAMETER") v: View) {
        swipe(SwipeDirection.LEFT)
    }

    private fun onRightButtonClick(@Suppress("UNUSED_PARAMETER") v: View) {
        swipe(SwipeDirection.RIGHT)
    }

    private fun onUpButtonClick(@Suppress("UNUSED_PARAMETER") v: View) {
        swipe(SwipeDirection.UP)
    }

    /**
     * BACK returns the card to its place without consuming any data; any other direction throws
     * the card away and advances the stack.
     */
    private fun animateDragEnd(endX: Float, endY: Float, velocity: Double, rotation: Float, swipeDirection: SwipeDirection) {
        val isZeroPlace = swipeDirection == SwipeDirection.BACK
        val currentDraggedView = draggedView!!
        val distX = abs(currentDraggedView.x - endX).toDouble()
        val distY = abs(currentDraggedView.y - endY).toDouble()
        val distanceToEnd = kotlin.math.sqrt(distX.pow(2) + distY.pow(2))
        // Duration is distance divided by twice the velocity, clamped to 200..800 ms; 1000 px at
        // 1.5 px/ms gives 333 ms.
        val duration = kotlin.math.max(200.0, kotlin.math.min(800.0, distanceToEnd / (velocity * 2))).toLong()
        
        currentDraggedView.animate().translationX(endX).translationY(endY).rotation(rotation).setDuration(duration)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    if (dataList.isNotEmpty()) {
                        if (!isZeroPlace) {
                            dragListener?.onSwipe(swipeDirection, dataList[0])
                            dataList.removeAt(0)
                            removeView(currentDraggedView)
                            // Rebuilds the card at data index 1, the one now beneath the new top
                            // card, keeping two cards built.
                            if (dataList.size > 1) {
                                setView(1)
                            }
                            // With fewer than five users left, onStackEmpty is fired as a signal
                            // to load more through addData.
                            if (dataList.size < 5) {
                                dragListener?.onStackEmpty()
                            }
                        }
                    } else {
                        dragListener?.onStackEmpty()
                        removeAllViews()
                    }
                    // The drag state is reset only here, so touches and swipe calls are ignored
                    // until the animation finishes.
                    draggedView = null
                    originX = 0f
                    originY = 0f
                    dragging = false
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            }).start()
    }

    private fun setView(zPlace: Int) {
        // Caps the stack at ten cards, one per user; new cards go to index 0, beneath the top card,
        // which is always the last child.
        if (childCount < 10 && dataList.size > zPlace) {
            val leftListener = View.OnClickListener { v -> onLeftButtonClick(v) }
            val rightListener = View.OnClickListener { v -> onRightButtonClick(v) }
            val upListener = View.OnClickListener { v -> onUpButtonClick(v) }
            val view: CardView
            
            if (viewSettings.cardStyle == CardStyle.CARD2) {
                val binding = ActionCardBinding2.inflate(LayoutInflater.from(context), this, false)
                // In both styles the buttons map to right, left and up swipes of whichever card is
                // on top, not only this one.
                binding.deleteFab.setOnClickListener(rightListener)
                binding.editFab.setOnClickListener(leftListener)
                binding.addFab.setOnClickListener(upListener)
                if (dataList.size > zPlace) {
                    val userCard = ProfileCardView(context, viewSettings, binding, true)
                    userCard.bind(dataList[zPlace])
                    // The root's click handling is switched off after the listener call so the
                    // card itself does not claim the touch.
                    binding.root.setOnClickListener(null)
                    binding.root.isClickable = false
                }
                view = binding.root
            } else {
                val binding = FabCardBinding.inflate(LayoutInflater.from(context), this, false)
                binding.thirdFab.setOnClickListener(rightListener)
                binding.secondFab.setOnClickListener(leftListener)
                binding.firstFab.setOnClickListener(upListener)
                if (dataList.size > zPlace) {
                    val userCard = CompactProfileCardView(context, viewSettings, binding, true)
                    userCard.bind(dataList[zPlace])
                    binding.root.setOnClickListener(null)
                    binding.root.isClickable = false
                }
                view = binding.root
            }
            addView(view, 0)
        }
    }

    private fun endDrag(event: MotionEvent) {
        val currentDraggedView = draggedView ?: return
        val distY = abs(event.y - lastY.toDouble())
        val distX = abs(event.x - lastX.toDouble())
        // Velocity is px per ms from the down point to the release point, averaged over the whole
        // gesture.
        val velocity = kotlin.math.sqrt(distY.pow(2) + distX.pow(2)) / (System.currentTimeMillis() - downTime)
        
        // A quick touch with little movement counts as a tap on the top card
        if (System.currentTimeMillis() - downTime < 200 && (sqrt(distY.pow(2) + distX.pow(2)) < 50)) {
            if (dataList.size > 0) {
                dragListener?.onProfileClick(dataList[0])
            }
            animateDragEnd(0f, 0f, velocity, 0f, SwipeDirection.BACK)
            return
        }
        
        val dragDirection: SwipeDirection
        // Horizontal intent wins when the horizontal travel is at least the vertical; otherwise
        // only the up test below is tried.
        if (abs(event.x - downX) >= abs(downY - event.y)) {
            // A throw needs a 10% travel released near a side edge, a velocity of at least 2
            // px/ms, or a third of the width traveled.
            if (abs(event.x - downX) >= width * 0.1 && (event.x <= width * 0.1 || event.x >= width * 0.9) || velocity >= 2 || abs(event.x - downX) >= width / 3) {
                // Throws to the card's diagonal length so the card clears the screen at any tilt;
                // a 600x800 card goes to x = -1000 or 1000.
                val endX: Float = if ((event.x <= downX)) -1f * sqrt(currentDraggedView.width.toDouble().pow(2) + currentDraggedView.height.toDouble().pow(2.toDouble())).toFloat() 
                else sqrt(currentDraggedView.width.toDouble().pow(2.toDouble()) + currentDraggedView.height.toDouble().pow(2.toDouble())).toFloat()
                dragDirection = if (endX <= 0f) SwipeDirection.LEFT else SwipeDirection.RIGHT
                // endY continues the drag's slope so the card keeps moving along the line it was
                // dragged.
                val endY = (endX - currentDraggedView.x) / (event.x - downX) * (event.y - downY) + (event.y - downY)
                val animRot = currentDraggedView.rotation / abs(event.x - downX)
                // Rotation continues at the same degrees per horizontal pixel as the drag so far.
                val endRot = abs(endX - currentDraggedView.x) * animRot
                animateDragEnd(endX, endY, velocity, endRot, dragDirection)
                return
            }
        }
        // Accepted upward when it moves up with any of the three thresholds, or whenever the
        // card's top is over half its height above this layout.
        if (downY - event.y >= 0f && (abs(event.x - downX) >= height * 0.05 && event.y <= height * 0.1 || velocity >= 2 || downY - event.y >= height / 3) || currentDraggedView.y <= currentDraggedView.height / -2f) {
            dragDirection = SwipeDirection.UP
            val endY = -1f * sqrt(currentDraggedView.width.toDouble().pow(2) + currentDraggedView.height.toDouble().pow(2.toDouble())).toFloat()
            val endX = (endY - currentDraggedView.y) / (event.y - downY) * (event.x - downX) + (event.x - downX)
            val animRot = currentDraggedView.rotation / (downY - event.y)
            val endRot = abs(endY - currentDraggedView.y) * animRot
            animateDragEnd(endX, endY, velocity, endRot, dragDirection)
            return
        }
        animateDragEnd(0f, 0f, velocity, 0f, SwipeDirection.BACK)
    }

    /**
     * Appends users to the stack.
     */
    fun addData(data: List<User>) {
        val empty = dataList.isEmpty()
        val single = dataList.size == 1
        dataList.addAll(data)
        // An empty stack needs its first two cards built and a single card needs the one beneath
        // it; later batches are drawn by setView after each swipe.
        if (empty) {
            setView(0)
            setView(1)
        } else if (single) {
            setView(1)
        }
    }

    /**
     * Drops all users and cards without calling the listener.
     */
    fun clearData() {
        dataList.clear()
        removeAllViews()
    }

    /**
     * Returning true on every event keeps this layout receiving the MOVE and UP events of each
     * gesture it saw begin.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event != null) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> startDrag(event)
                MotionEvent.ACTION_MOVE -> moveDrag(event)
                MotionEvent.ACTION_UP -> endDrag(event)
                // A cancelled gesture springs the card back at a fixed 1.5 px/ms.
                MotionEvent.ACTION_CANCEL -> if (draggedView != null) animateDragEnd(0f, 0f, 1.5, 0f, SwipeDirection.BACK)
            }
        }
        return true
    }

    /**
     * Throws the top card off screen without a touch, as the card buttons do; ignored while a drag
     * or animation is active.
     */
    fun swipe(swipeDirection: SwipeDirection) {
        if (childCount > 0 && !dragging) {
            draggedView = getChildAt(childCount - 1)
            dragging = true
            when (swipeDirection) {
                SwipeDirection.RIGHT -> {
                    val currentDraggedView = draggedView!!
                    // Ends 1.5 card widths past the right edge, tilted 45 degrees, keeping the
                    // card's current y.
                    animateDragEnd(width.toFloat() + 1.5f * currentDraggedView.width, currentDraggedView.y, 1.5, 45f, swipeDirection)
                }
                SwipeDirection.LEFT -> {
                    val currentDraggedView = draggedView!!
                    animateDragEnd(-1.5f * currentDraggedView.width, currentDraggedView.y, 1.5, -45f, swipeDirection)
                }
                SwipeDirection.UP -> {
                    val currentDraggedView = draggedView!!
                    animateDragEnd(currentDraggedView.x, -1.5f * currentDraggedView.height, 1.5, 0f, swipeDirection)
                }
                else -> {
                    draggedView = null
                    dragging = false
                }
            }
        }
    }

    fun setDragListener(listener: DragListener) {
        dragListener = listener
    }
}
