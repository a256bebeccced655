/*
 * Base class for the app's activities: it keeps the resumed activity in a static field, tells
 * registered LifecycleListener objects when one is gained or lost, and sends the user to
 * LoginActivity when a login is required. onResume sets the current activity and notifies
 * listeners, starts any login left pending, and checks how long the app was paused. onPause clears
 * the current activity and records the time. requireLogin can be called from anywhere: it starts
 * login at once while an activity is resumed, or leaves a flag for the next onResume.
 */
package com.syvavex.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Bundle;

import com.syvavex.base.authorization.LoginActivity;
import com.syvavex.base.game.BaseGameActivity;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class BaseActivity extends Activity {
    /**
     * Set only by setCurrentActivity; null while no subclass is resumed.
     */
    private static BaseActivity currentActivity;
    private static List listeners = new LinkedList();
    /**
     * True when requireLogin ran with no resumed activity; startLoginActivity clears it.
     */
    private static boolean loginPending;

    private static final long UNSET_TIME = 0L;
    /**
     * Five minutes, that is 300000 ms.
     */
    private static final long INACTIVITY_LIMIT_MS = 5 * 60 * 1000L;
    /**
     * Stays at the last pause time until a timeout fires; UNSET_TIME means no pause has been
     * recorded since start or since the last timeout.
     */
    private static long pausedAtMillis = UNSET_TIME;

    public static void addListener(LifecycleListener lifecycleListener) {
        listeners.add(lifecycleListener);
    }

    private static void removeListener(LifecycleListener lifecycleListener) {
        listeners.remove(lifecycleListener);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.RGBA_8888);
        // Volume keys adjust the music stream
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    protected void onResume() {
        super.onResume();
        setCurrentActivity(this);
        // Handles a requireLogin call that arrived while no activity was resumed.
        if (loginPending) {
            startLoginActivity();
        }
        if (pausedAtMillis != UNSET_TIME) {
            if (currentActivity instanceof LoginActivity) {
                // no inactivity timeout on the login screen
            } else if (currentActivity instanceof BaseGameActivity) {
                // no inactivity timeout during a game
            } else {
                // Example: paused at 1000 ms and resumed at 302000 ms gives 301000, above the
                // 300000 limit, so login is required.
                long pauseTimeMs = new Date().getTime() - pausedAtMillis;
                if (pauseTimeMs > INACTIVITY_LIMIT_MS) {
                    requireLogin();
                    // Reset so the same pause is not counted again on later resumes.
                    pausedAtMillis = UNSET_TIME;
                }
            }
        }
    }

    protected void onPause() {
        super.onPause();
        // The check keeps a pause that arrives after another activity has become current from
        // erasing that activity.
        if (currentActivity == this) {
            setCurrentActivity(null);
        }
        pausedAtMillis = new Date().getTime();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Once the device turns to landscape, the requested orientation is fixed to landscape from
        // then on.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public static void requireLogin() {
        loginPending = true;
        if (currentActivity != null) {
            currentActivity.startLoginActivity();
        }
    }

    private void startLoginActivity() {
        loginPending = false;
        Intent loginIntent = new Intent(BaseActivity.this, LoginActivity.class);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(loginIntent);
    }

    /**
     * Called with this on resume and with null on pause; every registered listener gets
     * onActivityReady or onActivityLost, in registration order.
     */
    private static void setCurrentActivity(BaseActivity activity) {
        currentActivity = activity;
        if (activity != null) {
            for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ((LifecycleListener) iterator.next()).onActivityReady(activity))
                ;
        } else {
            for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ((LifecycleListener) iterator.next()).onActivityLost())
                ;
        }
        return;
    }

    public static BaseActivity getCurrentActivity() {
        return currentActivity;
    }
}
