/*
 * A FrameLayout whose size is capped by optional maximum width and height, read from
 * MAX_SIZE_ATTRS or set in code. onMeasure lowers only the size part of each incoming spec and
 * keeps its mode. FrameLayout then measures as usual against the reduced specs.
 */
package com.zenberel.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.syvavex.base.ResourceIds;

public class MaxWidthFrameLayout extends  FrameLayout {

    /**
     * MAX_VALUE means uncapped. The setters only store the value; it takes effect at the next
     * measure pass, and they do not request one.
     */
    private int maxWidth = Integer.MAX_VALUE;
    private int maxHeight = Integer.MAX_VALUE;

    public MaxWidthFrameLayout(Context context) {
        super(context);
    }

    public MaxWidthFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = getContext().obtainStyledAttributes(attrs, ResourceIds.MAX_SIZE_ATTRS);
        // Reads indices 0 and 1 of MAX_SIZE_ATTRS. The MAX_VALUE default means no cap.
        maxWidth = a.getDimensionPixelSize(0, Integer.MAX_VALUE);
        maxHeight = a.getDimensionPixelSize(1, Integer.MAX_VALUE);
        a.recycle();
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int w = MeasureSpec.getSize(widthMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int actualW = w;

        // Only an oversized spec is cut. EXACTLY 1200 with maxWidth 800 becomes EXACTLY 800, and a
        // spec already below the cap passes through unchanged.
        if (w > maxWidth)
            actualW = maxWidth;

        final int h = MeasureSpec.getSize(heightMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int actualH = h;

        if (h > maxHeight)
            actualH = maxHeight;

        // The original modes are kept, so an EXACTLY parent still gets an exact, though smaller,
        // size.
        super.onMeasure(MeasureSpec.makeMeasureSpec(actualW, widthMode), MeasureSpec.makeMeasureSpec(actualH, heightMode));
    }
}
