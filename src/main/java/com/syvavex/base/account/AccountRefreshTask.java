/*
 * Runs the account request off the UI thread, then in onPostExecute copies the balance, avatar id
 * and status flags into the owning Account and notifies its listeners. A null response, which is
 * what fetchAccount returns on any error, or any exception while applying, only clears the
 * refreshing flag and calls no listener.
 */
package com.syvavex.base.account;

import android.os.AsyncTask;

import com.syvavex.base.protocol.Money;

import java.util.Map;

import org.json.JSONObject;

/**
 * Fetches "account" through SyvaVexApi.request in the background and applies the result on the
 * UI thread.
 */
final class AccountRefreshTask extends AsyncTask {
    private final Account owner;
    
    AccountRefreshTask(Account owner) { this.owner = owner; }

    @Override
    protected final Object doInBackground(Object[] params) {
        return fetchAccount();
    }

    @Override
    protected final void onPostExecute(Object result) {
        Map response = (Map)result;                
        // Cleared before any parsing so that a failed refresh does not block the next refresh
        // call.
        owner.refreshing = false;
        if (response != null) try {
            owner.accountValue = new Money((String) response.get("acct_value"));
            // request stores nested JSON values as their text, so the avatar object has to be
            // parsed again here.
            JSONObject avatarJson = new JSONObject((String) response.get("avatar"));
            int avatarId = avatarJson.getInt("id");
            // A new id drops the downloaded bitmap and zeroes lastAvatarFetch, so the next
            // getAvatar shows the new built-in face or downloads it without the one-minute wait.
            if (avatarId != owner.avatarId) {
                owner.lastAvatarFetch = 0;
                owner.avatarId = avatarId;
                owner.avatar = null;
            }
            // Sets accountValue again from the same key, and the flags from status.
            owner.updateStatus(response);
            notifyListeners();
        } catch (Exception e) {
            notifyFailure();
        } else {
            notifyFailure();
        }
    }
    
    /**
     * Any network or parse error is swallowed and yields null, which onPostExecute treats as
     * failure.
     */
    private final static Map fetchAccount() {
        Map result = null;
        try {
            result = SyvaVexApi.request("account", null);
        } catch (Exception ignored) {}
        return result;
    }
    
    private final void applyAccount(Map result) {
        owner.refreshing = false;
        if (result != null) try {
            owner.accountValue = new Money((String) result.get("acct_value"));
            JSONObject avatarJson = new JSONObject((String) result.get("avatar"));
            int avatarId = avatarJson.getInt("id");
            if (avatarId != owner.avatarId) {
                owner.lastAvatarFetch = 0;
                owner.avatarId = avatarId;
                owner.avatar = null;
            }
            owner.updateStatus(result);
            notifyListeners();
        } catch (Exception e) {
            notifyFailure();
        } else {
            notifyFailure();
        }
    }
    
    private final void notifyListeners() {
        for (Object o : owner.listeners) {
            AccountListener listener = (AccountListener) o;
            listener.onChanged();
            listener.onLoaded();
        }
    }
    
    // no listener callback on failure
    private final void notifyFailure() {
        for (Object o : owner.listeners) {
        }
    }
}
