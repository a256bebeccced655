/*
 * Fades the signup button's text from the activity's text color to its hint color and back, with a
 * period of 1200 ms. Time is measured from activity.lastUpdateTime. After each step it re-posts
 * the activity's welcomeRunnable 10 ms later.
 */
package com.syvavex.base.authorization;

import android.graphics.Color;

/**
 * Manages color transition cycle
 */
final class ColorPulseRunnable implements Runnable {
	
	final LoginActivity activity;	
	
	ColorPulseRunnable(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
        // A zero lastUpdateTime marks the first frame, so the cycle starts from the current time.
        if( activity.lastUpdateTime == 0L )
            activity.lastUpdateTime = System.currentTimeMillis();
        long diff = System.currentTimeMillis() - activity.lastUpdateTime;
        long off = diff % 600L;
        // Odd 600 ms slices run backwards. Example: diff 750 gives off 150 and slice 1, which is
        // odd, so ratio becomes 1 − 0.25 = 0.75, that is 25% text color and 75% hint color.
        boolean pingpong = diff / 600L % 2 == 1;
        float ratio = off / 600.0f;
        if( pingpong )
            ratio = 1 - ratio;
        int a1 = Color.alpha(activity.textColor);
        int r1 = Color.red(activity.textColor);
        int g1 = Color.green(activity.textColor);
        int b1 = Color.blue(activity.textColor);
        int a2 = Color.alpha(activity.hintColor);
        int r2 = Color.red(activity.hintColor);
        int g2 = Color.green(activity.hintColor);
        int b2 = Color.blue(activity.hintColor);
        
        // Each ARGB channel is blended on its own and then clamped back into a color component.
        int a = LoginActivity.clampColor(a1 * (1.0f - ratio) + a2 * ratio);
        int r = LoginActivity.clampColor(r1 * (1.0f - ratio) + r2 * ratio);
        int g = LoginActivity.clampColor(g1 * (1.0f - ratio) + g2 * ratio);
        int b = LoginActivity.clampColor(b1 * (1.0f - ratio) + b2 * ratio);

        activity.signupButton.setTextColor(Color.argb(a, r, g, b));
        activity.handler.postDelayed(activity.welcomeRunnable, 10);
	}
	
}
