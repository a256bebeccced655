/*
 * A RelativeLayout that caps its measured width and height at optional maximums from
 * MAX_SIZE_ATTRS. It lowers only the size of each spec and keeps the mode.
 */
package com.zenberel.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.syvavex.base.ResourceIds;

public class MaxWidthRelativeLayout extends RelativeLayout {
    /**
     * There are no setters, so both caps are fixed once construction ends; MAX_VALUE means
     * uncapped.
     */
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;

    public MaxWidthRelativeLayout(Context context) {
        super(context);
    }

    public MaxWidthRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = getContext().obtainStyledAttributes(attrs, ResourceIds.MAX_SIZE_ATTRS);
        // Indices 0 and 1 of MAX_SIZE_ATTRS. The MAX_VALUE default leaves the size uncapped.
        maxWidth = a.getDimensionPixelSize(0, Integer.MAX_VALUE);
        maxHeight = a.getDimensionPixelSize(1, Integer.MAX_VALUE);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int w = MeasureSpec.getSize(widthMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int actualW = w;

        // AT_MOST 900 with maxWidth 640 becomes AT_MOST 640, while a spec already under the cap
        // passes through as given.
        if (w > maxWidth)
            actualW = maxWidth;

        final int h = MeasureSpec.getSize(heightMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int actualH = h;

        if (h > maxHeight)
            actualH = maxHeight;

        super.onMeasure(MeasureSpec.makeMeasureSpec(actualW, widthMode), MeasureSpec.makeMeasureSpec(actualH, heightMode));
    }
}
