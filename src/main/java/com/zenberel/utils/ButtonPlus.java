package com.zenberel.utils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The text-button twin of ImageButtonPlus: it darkens its background with black SRC_ATOP color
 * filters according to state. Disabled takes precedence over pressed, and pressed over focused.
 */
public class ButtonPlus extends Button {

    public ButtonPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable background = getBackground();
        if (background == null) return;
        if (!isEnabled())
            background.mutate().setColorFilter(0x8b000000, PorterDuff.Mode.SRC_ATOP);
        else if (isPressed())
            background.mutate().setColorFilter(0x7b000000, PorterDuff.Mode.SRC_ATOP);
        else if (isFocused())
            background.mutate().setColorFilter(0x4a000000, PorterDuff.Mode.SRC_ATOP);
        else
            background.mutate().clearColorFilter();
        invalidate();
    }
}
