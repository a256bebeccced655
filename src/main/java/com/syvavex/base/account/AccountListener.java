package com.syvavex.base.account;

/**
 * onChanged, then onLoaded, is called from the tasks' onPostExecute, on the UI thread.
 */
public interface AccountListener {
    void onLoaded();
    void onChanged();
    void startLoginActivity();
}
