/*
 * Callbacks that BaseActivity sends when an activity becomes current or stops being current.
 */
package com.syvavex.base;

import android.app.Activity;

public interface LifecycleListener {
    public abstract void onActivityReady(Activity activity);
    public abstract void onActivityLost();
}
