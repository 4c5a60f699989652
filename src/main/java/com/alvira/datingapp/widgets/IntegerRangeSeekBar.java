/*
 * A range seek bar limited to integer values. It reads min_value and max_value from the
 * range_seek_bar styleable and sets both the absolute bound and the initial selection to the same
 * number. Bounds not set in the layout keep the values the superclass gave them.
 */
package com.alvira.datingapp.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import app.res.StyleableIds;

public class IntegerRangeSeekBar extends RangeSeekBar {
    public IntegerRangeSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.numberType = RangeSeekBar.Type.INTEGER;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, StyleableIds.range_seek_bar);
        int indexCount = obtainStyledAttributes.getIndexCount();
        // getIndexCount and getIndex cover only the attributes actually present, so the defaults
        // of 1 and 100 here are not used.
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            if (index == StyleableIds.range_seek_bar_min_value) {
                this.absoluteMinValue = obtainStyledAttributes.getInteger(index, 1);
                this.selectedMinValue = obtainStyledAttributes.getInteger(index, 1);
            } else if (index == StyleableIds.range_seek_bar_max_value) {
                this.absoluteMaxValue = obtainStyledAttributes.getInteger(index, 100);
                this.selectedMaxValue = obtainStyledAttributes.getInteger(index, 100);
            }
        }
        // The TypedArray must be recycled after reading, and no attribute may be read after this
        // call.
        obtainStyledAttributes.recycle();
    }
}
