/*
 * Animated coin whose frames are bitmaps loaded at construction from sequentially numbered
 * drawables. While the view is attached to a window, CoinAnimator advances frameIndex every 200 ms
 * and invalidates; detaching removes the pending tick.
 */
package com.syvavex.base.game;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CoinView extends View {
    
    /**
     * Per-view main-thread handler; CoinAnimator reposts frameTicker on it, so removeCallbacks
     * stops the loop.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    Runnable frameTicker = new CoinAnimator(this); 
    
    List frames;
    int frameIndex;
    
    public CoinView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        String pkgName = getContext().getPackageName();
        frames = new ArrayList(8);
        String name = null;
        // Loads drawables coin_01, coin_02, ... until one is missing
        for (int i = 1;;i++) {
            // Locale.US keeps the digits ASCII, and i = 1 gives coin_01. getIdentifier returns 0
            // for a missing name, which ends the loop, so the numbering must have no gaps.
            name = String.format(Locale.US, "coin_%02d", i);
            int id = getResources().getIdentifier(name, "drawable", pkgName);
            if (id == 0) {
                break;
            }
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), id);
            frames.add(bitmap);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.postDelayed(frameTicker, 200);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(frameTicker);
    }
    
    @Override
    public void draw(Canvas canvas) {
        Bitmap frame = (Bitmap)frames.get(frameIndex);
        canvas.drawBitmap(frame, 0, 0, null);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        
        // Size comes from the first frame and ignores the measure specs; at least coin_01 must
        // exist, or get(0) throws.
        Bitmap frame = (Bitmap)frames.get(0);
        
        setMeasuredDimension(frame.getWidth(), frame.getHeight());
    }

}
