/*
 * Image button that shows its state by tinting its own image rather than swapping drawables. On
 * each drawable state change it picks one state by priority (disabled, then pressed, then focused,
 * else normal) and calls the matching change method only when that differs from previousState.
 * Each change method sets a translucent black SRC_ATOP filter on the stored image, or clears it
 * for normal, then records the state and redraws. The three image setters keep the shown drawable
 * and mutate it so that filter applies to it.
 */
package com.zenberel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class ImageButtonPlus extends ImageButton {

    public enum State {
        UNDEFINED, NORMAL, DISABLED, FOCUSED, PRESSED
    };

    protected Drawable originalImage;
    /**
     * Starts as NORMAL, so the first normal state sets no filter.
     */
    protected State previousState = State.NORMAL;

    public ImageButtonPlus(Context context) {
        super(context);
    }

    public ImageButtonPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageButtonPlus(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

   @Override
    protected void drawableStateChanged() {
        if (!isEnabled()) {
            if (previousState != State.DISABLED) {
                changeToDisabledState();
            }
        } else if (isPressed()) {
            if (previousState != State.PRESSED) {
                changeToPressedState();
            }
        } else if (isFocused()) {
            if (previousState != State.FOCUSED) {
                changeToFocusedState();
            }
        } else {
            if (previousState != State.NORMAL) {
                changeToNormalState();
            }
        }
        // Called last so the button's own state-dependent drawables are refreshed too.
        super.drawableStateChanged();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        originalImage = getDrawable();
        // mutate() gives this drawable its own state, so the color filter does not tint other
        // users of the same image. Without an image no tint is applied.
        originalImage.mutate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        originalImage = drawable;
        if (originalImage != null)
            originalImage.mutate();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        originalImage = getDrawable();
        if (originalImage != null)
            originalImage.mutate();
    }

    protected void changeToNormalState() {
        if (originalImage != null)
            originalImage.setColorFilter(null);
        previousState = State.NORMAL;
        invalidate();
    };


    protected void changeToFocusedState() {
        if (originalImage != null)
            originalImage.setColorFilter(0x4a000000, PorterDuff.Mode.SRC_ATOP);
        previousState = State.FOCUSED;
        invalidate();
    };

    protected void changeToPressedState() {
        if (originalImage != null)
            originalImage.setColorFilter(0x7b000000, PorterDuff.Mode.SRC_ATOP);
        previousState = State.PRESSED;
        invalidate();
    };

    protected void changeToDisabledState() {
        if (originalImage != null)
            originalImage.setColorFilter(0x8b000000, PorterDuff.Mode.SRC_ATOP);
        previousState = State.DISABLED;
        invalidate();
    };



}
