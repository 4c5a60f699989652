/*
 * Draws a count badge as two circles in the top-right corner of its bounds: a border circle with a
 * smaller fill circle on top, and the number centered in them. Counts above 99 show "99+".
 * setCount stores the value and calls invalidateSelf so the host view redraws. Nothing is drawn
 * for zero or negative counts. All three paints are configured once in the constructor from color
 * resources.
 */
package com.alvira.datingapp.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import res.ColorIds;
import theme.ThemeAttrs;

public class BadgeDrawable extends Drawable {
    private Paint fillPaint;
    private Paint borderPaint;
    private Paint textPaint;
    private float textSize;
    private int count;
    private Rect textBounds = new Rect();

    public BadgeDrawable(Context context) {
        // The text size is 8 dp converted to pixels for the current display density.
        this.textSize = dpToPx(context, 8.0f);
        this.fillPaint = new Paint();
        this.fillPaint.setColor(ThemeAttrs.resolveColor(context, ColorIds.badge_fill, -1));
        this.fillPaint.setAntiAlias(true);
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.borderPaint = new Paint();
        this.borderPaint.setColor(context.getColor(ColorIds.badge_border));
        this.borderPaint.setAntiAlias(true);
        this.borderPaint.setStyle(Paint.Style.FILL);
        this.textPaint = new Paint();
        this.textPaint.setColor(context.getColor(ColorIds.badge_text));
        this.textPaint.setTypeface(Typeface.DEFAULT);
        this.textPaint.setTextSize(this.textSize);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private float dpToPx(Context context, float dp) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the value is scaled by the display density.
        return TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
    }

    public void setCount(int count) {
        this.count = count;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.count > 0) {
            Rect bounds = getBounds();
            int right = bounds.right;
            // The radius comes from the width alone. For bounds 0 to 100 wide, the radius is 30
            // and centerX is 99 - 30 = 69, and centerY is top + 31. A count of 5 gives an outer
            // radius of 32 and a fill radius of 28. A count of 150 gives 35, so the ring is wider
            // for "99+".
            float radius = (right - bounds.left) * 0.3f;
            float centerX = ((right - 1) - radius) - 0.0f;
            float centerY = bounds.top + 1 + radius;
            float outerRadius = radius + (this.count > 99 ? 5 : 2);
            canvas.drawCircle(centerX, centerY, outerRadius, this.borderPaint);
            canvas.drawCircle(centerX, centerY, outerRadius - 4.0f, this.fillPaint);
            String str = this.count > 99 ? "99+" : "" + this.count;
            this.textPaint.getTextBounds(str, 0, str.length(), this.textBounds);
            // drawText places text on its baseline, so adding half the measured text height and
            // subtracting 1 pixel puts the digits near the vertical center.
            canvas.drawText(str, centerX, centerY + (this.textBounds.bottom - this.textBounds.top) / 2.0f - 1.0f, this.textPaint);
        }
    }

    /**
     * Alpha and color filters are ignored, so the badge always draws with its own paint colors.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        // 0 is PixelFormat.UNKNOWN.
        return 0;
    }
}
