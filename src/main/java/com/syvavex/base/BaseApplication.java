/*
 * Application base that publishes itself through a static getInstance, sends crash reports through
 * HockeyAppReportSender, and leaves app-specific classes and flags to subclasses through abstract
 * getters. Static code such as SoundManager and GameProvider reaches the app through getInstance,
 * so that code works only after onCreate has run.
 */
package com.syvavex.base;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.zenberel.utils.Log;
import com.zenberel.utils.UDID;

import org.acra.ACRA;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(formKey = "")
public abstract class BaseApplication extends Application {
    private static BaseApplication instance;
    private static Boolean tablet = null;
    public static final String KEY_LOGIN = "login";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_SSO_SESSION = "sso_session";
    public static final String KEY_SSO_LOGIN = "sso_login";

    public BaseApplication() {
    }

    public void onCreate() {
        super.onCreate();
        // Must come first, because the SoundManager constructor below reads assets through
        // getInstance.
        instance = this;
        ACRA.init(this);
        ACRA.getErrorReporter().setReportSender(new HockeyAppReportSender());
        // Forces the SoundManager enum to load every sound now, at startup.
        SoundManager.getInstance();
        StringBuilder sb = new StringBuilder();
        sb.append("udid is equal to: ");
        sb.append(UDID.id());
        Log.i(sb.toString());
    }

    public abstract Class getGameClass();
    public abstract Class getStartClass();
    public abstract Class getModelFactoryClass();
    public abstract boolean isFreeVersion();
    public abstract boolean isLogToFile();
    public abstract boolean isDebugBuild();
    public abstract boolean isAnalyticsEnabled();
    public abstract String getAppId();
    public abstract Class getHomeClass();

    public static BaseApplication getInstance() {
        return instance;
    }

    /**
     * Computed once and cached in tablet, under a lock on the application. Example: a 1920 px long
     * side at density 2.0 gives max(240, 384) = 384, and 1920 - 384 = 1536 exceeds 1200, so the
     * device counts as a tablet.
     */
    private static boolean isTablet() {
        synchronized (instance) {
            if (tablet == null) {
                Display display = ((WindowManager) instance.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                int maxPixels = Math.max(display.getWidth(), display.getHeight());
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);
                float density = outMetrics.density;
                double smallestWidth = Math.max(density * 120.0F, maxPixels * 0.1 * density);
                tablet = Boolean.valueOf((maxPixels - (int) Math.round(smallestWidth)) > density * 600.0F);
            }
            return tablet.booleanValue();
        }
    }
}
