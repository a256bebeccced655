package com.syvavex.base.account;

/**
 * onChanged is called from the tasks' onPostExecute, on the UI thread.
 */
public interface AccountListener {
    void onLoaded();
    void onChanged();
    void startLoginActivity();
}
