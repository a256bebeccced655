/*
 * A LinearLayout that keeps its measure specs between optional minimum and maximum widths and
 * heights, read from MAX_SIZE_ATTRS indices 0 to 3 or set by the setters. Each axis follows the
 * same steps: pick a starting size, raise it to the minimum, lower it to the maximum, then, under
 * AT_MOST, keep within the parent's offer. The results go to LinearLayout with the modes
 * unchanged.
 */
package com.zenberel.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.syvavex.base.ResourceIds;

public class MaxWidthLinearLayout extends LinearLayout {
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;

    /**
     * MIN_VALUE defaults make the minimum checks do nothing until a minimum is set.
     */
    private int minWidth = Integer.MIN_VALUE;
    private int minHeight = Integer.MIN_VALUE;

    public MaxWidthLinearLayout(Context context) {
        super(context);
    }

    public MaxWidthLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = getContext().obtainStyledAttributes(attrs, ResourceIds.MAX_SIZE_ATTRS);
        maxWidth = a.getDimensionPixelSize(0, Integer.MAX_VALUE);
        maxHeight = a.getDimensionPixelSize(1, Integer.MAX_VALUE);

        minWidth = a.getDimensionPixelSize(2, Integer.MIN_VALUE);
        minHeight = a.getDimensionPixelSize(3, Integer.MIN_VALUE);
        

        a.recycle();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Outside UNSPECIFIED mode, the starting width is the spec size; in UNSPECIFIED it is the
        // previous pass's measured width (0 before any pass).
        int width = widthMode != MeasureSpec.UNSPECIFIED
                ? widthSize
                : getMeasuredWidth();

        // The minimum is applied before the maximum, so when they conflict the maximum wins:
        // minWidth 300 with maxWidth 200 gives 200.
        if (width < minWidth)
            width = minWidth;

        if (width > maxWidth)
            width = maxWidth;

        // Under AT_MOST the parent's limit beats a raised minimum: AT_MOST 250 with minWidth 300
        // gives 250. In the other modes the clamped value replaces the parent's size, so EXACTLY
        // 1000 with maxWidth 600 gives EXACTLY 600.
        widthSize = widthMode == MeasureSpec.AT_MOST
                ? Math.min(width, widthSize)
                : width;

        // Height goes through the same steps as width, including falling back to the previous
        // measured height under UNSPECIFIED.
        int height = heightMode != MeasureSpec.UNSPECIFIED
                ? heightSize
                : getMeasuredHeight();

        if (height < minHeight)
            height = minHeight;

        if (height > maxHeight)
            height = maxHeight;

        heightSize = heightMode == MeasureSpec.AT_MOST
                ? Math.min(height, heightSize)
                : height;

        super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, widthMode), MeasureSpec.makeMeasureSpec(heightSize, heightMode));
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
    }
}
