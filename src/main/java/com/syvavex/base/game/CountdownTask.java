/*
 * One tick of the results countdown: it subtracts the time since the previous tick, reposts itself
 * every 200 ms while time remains, and shows the continue button at zero.
 */
package com.syvavex.base.game;

import android.util.FloatMath;
import android.view.View;

import com.syvavex.base.ResourceIds2;

final class CountdownTask implements Runnable {

    final ResultsActivity activity;

    CountdownTask(ResultsActivity pActivity) {
        activity = pActivity;
    }

    public final void run() {
        
        // lastTickMs is 0 right after onResume, so time spent paused is never subtracted.
        if (activity.lastTickMs != 0) {
            activity.remainingMs -= System.currentTimeMillis() - activity.lastTickMs;
        }
        
        if (activity.remainingMs > 0) {
            ResultsActivity.handler.postDelayed(activity.timerTask, 200);
        }
        
        // Rounds up: 4850 ms shows 5 and 1 ms shows 1, while any value from -999 to 0 gives 0.
        int seconds = (int)FloatMath.ceil(activity.remainingMs / 1000f);
        
        if(seconds == 0) {
            activity.timerText.setVisibility(View.INVISIBLE);
            activity.continueButton.setVisibility(View.VISIBLE);
        }
        else {
            activity.timerText.setText(String.format(activity.getString(ResourceIds2.countdown_format), seconds));
        }
        
        activity.lastTickMs = System.currentTimeMillis();
        
    }
    
}
