/*
 * Draws a track, the selected part of it and two round thumbs, and turns touches into thumb moves.
 * A down event picks the thumb to drag. Move events reposition it through toValue and the clamping
 * setters. Up or cancel places it a last time and reports the values. Values map to x positions
 * between thumbRadius and the width minus thumbRadius, so thumbs never leave the view, and the
 * setters keep the minimum from passing the maximum.
 */
package com.alvira.datingapp.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alvira.datingapp.R;

/**
 * A bar with two thumbs that select a whole-number range between an absolute minimum and
 * maximum. The listener hears the selection when a thumb is let go, and while it is dragged when
 * notify-while-dragging is on.
 */
public class RangeSeekBar extends View {
    public enum Type { INTEGER }

    public interface OnRangeSeekBarChangeListener {
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, Integer minValue, Integer maxValue);
    }

    protected Type numberType = Type.INTEGER;
    /**
     * Within this class the absolute bounds stay 0 and 100; toX and toValue scale between them.
     */
    protected Integer absoluteMinValue = 0;
    protected Integer absoluteMaxValue = 100;
    /**
     * The two setters keep absoluteMin <= selectedMin <= selectedMax <= absoluteMax.
     */
    protected Integer selectedMinValue = 0;
    protected Integer selectedMaxValue = 100;

    private boolean notifyWhileDragging;
    private OnRangeSeekBarChangeListener listener;
    /**
     * Says which thumb the current gesture moves; it is chosen on ACTION_DOWN and kept until the
     * next one.
     */
    private boolean draggingMin;
    /**
     * True from a down event until the matching up or cancel, so stray moves outside a gesture are
     * ignored.
     */
    private boolean dragging;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 dp in pixels, which is 36 px at density 3. Both lines are a third of this thick.
        thumbRadius = 12 * getResources().getDisplayMetrics().density;
        linePaint.setColor(ContextCompat.getColor(context, R.color.unselected_color));
        linePaint.setStrokeWidth(thumbRadius / 3);
        rangePaint.setColor(ContextCompat.getColor(context, R.color.selected_color));
        rangePaint.setStrokeWidth(thumbRadius / 3);
    }

    public void setNotifyWhileDragging(boolean notifyWhileDragging) {
        this.notifyWhileDragging = notifyWhileDragging;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public Integer getSelectedMinValue() {
        return selectedMinValue;
    }

    public Integer getSelectedMaxValue() {
        return selectedMaxValue;
    }

    /** Kept between the absolute minimum and the selected maximum. */
    public void setSelectedMinValue(Integer value) {
        // With the absolute minimum 0 and the selected maximum 60, setting 80 gives 60 and setting
        // -5 gives 0.
        selectedMinValue = Math.max(absoluteMinValue, Math.min(value, selectedMaxValue));
        invalidate();
    }

    /** Kept between the selected minimum and the absolute maximum. */
    public void setSelectedMaxValue(Integer value) {
        // With the selected minimum 30 and the absolute maximum 100, setting 10 gives 30 and
        // setting 150 gives 100.
        selectedMaxValue = Math.min(absoluteMaxValue, Math.max(value, selectedMinValue));
        invalidate();
    }

    private float toX(int value) {
        // Held as a float so the division below is not integer division. It is at least 1 so that
        // equal bounds do not divide by zero.
        float span = Math.max(1, absoluteMaxValue - absoluteMinValue);
        // With width 336 and radius 12 there are 312 px of track, so value 25 of 0..100 lands at
        // 12 + 0.25 * 312 = 90.
        return thumbRadius + (value - absoluteMinValue) / span * (getWidth() - 2 * thumbRadius);
    }

    private int toValue(float x) {
        // This is the inverse of toX. Using the same width, x 90 gives the fraction 0.25 and the
        // value 25. The floor of 1 covers a view narrower than two radii.
        float width = Math.max(1f, getWidth() - 2 * thumbRadius);
        // The fraction is clamped, so a finger left of the track gives the absolute minimum and
        // one right of it gives the maximum.
        float fraction = Math.max(0f, Math.min(1f, (x - thumbRadius) / width));
        // Rounds to the nearest whole value, so the thumb snaps to integers.
        return Math.round(absoluteMinValue + fraction * (absoluteMaxValue - absoluteMinValue));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the width the parent offers and asks for a height of three thumb radii, which
        // leaves room for a thumb two radii across.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (thumbRadius * 3), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Track and thumbs are centred vertically.
        float y = getHeight() / 2f;
        float minX = toX(selectedMinValue);
        float maxX = toX(selectedMaxValue);
        // The full track is drawn first, then the selected part and both thumbs over it.
        canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, linePaint);
        canvas.drawLine(minX, y, maxX, y, rangePaint);
        canvas.drawCircle(minX, y, thumbRadius, rangePaint);
        canvas.drawCircle(maxX, y, thumbRadius, rangePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar does not consume touches, so they pass on to other views.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is dragged; on a tie the one that can still move that way.
                float minDistance = Math.abs(event.getX() - toX(selectedMinValue));
                float maxDistance = Math.abs(event.getX() - toX(selectedMaxValue));
                // For example, with both thumbs at 50, a touch at 40 drags the minimum and a touch
                // at 60 drags the maximum, so the pair can always be pulled apart.
                draggingMin = minDistance < maxDistance
                        || (minDistance == maxDistance && event.getX() < toX(selectedMinValue));
                dragging = true;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // The chosen thumb jumps to the finger at once.
                moveThumb(event.getX());
                // Consuming the down event is what makes the later events of the gesture arrive
                // here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    moveThumb(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // The thumb is placed a last time, then the drag ends and the listener always
                    // hears the final values, even if it already heard them while dragging.
                    moveThumb(event.getX());
                    dragging = false;
                    notifyListener();
                }
                return true;
            default:
                return false;
        }
    }

    private void moveThumb(float x) {
        if (draggingMin) {
            setSelectedMinValue(toValue(x));
        } else {
            setSelectedMaxValue(toValue(x));
        }
        // Reports during drags only when notify-while-dragging is on; the release reports in any
        // case.
        if (notifyWhileDragging) {
            notifyListener();
        }
    }

    private void notifyListener() {
        if (listener != null) {
            // Without a listener nothing is reported.
            listener.onRangeSeekBarValuesChanged(this, selectedMinValue, selectedMaxValue);
        }
    }
}
