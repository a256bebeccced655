/*
 * Holds the signed-in user's credentials, balance, status flags and avatar, and is the shared
 * state that the refresh and avatar download tasks write into. setCurrent swaps the current
 * account. It wipes the old user name and session from SyvaVexApi and TcpClient before pushing the
 * new ones. refresh and getAvatar each start a background task, at most one of each kind at a
 * time, guarded by the refreshing and avatarLoading flags that those tasks clear when they finish.
 * Registered listeners get onChanged then onLoaded when a task applies new data.
 */
package com.syvavex.base.account;

import android.graphics.Bitmap;

import com.syvavex.base.protocol.AvatarImages;
import com.syvavex.base.protocol.AvatarSize;
import com.syvavex.base.protocol.Money;
import com.syvavex.base.protocol.TcpClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Only one account is current at a time. Its user name and session are mirrored into SyvaVexApi
 * and TcpClient.
 */
public final class Account {
    private String userName;
    private String sessionId;
    /**
     * Package-visible so AvatarDownloadTask can put the id into its download request.
     */
    long userId;
    private String password;
    private boolean moderator;
    private boolean emailVerified;
    private boolean hidden;
    private boolean vip;
    private boolean badguy;
    private boolean promo;
    /**
     * Set by refresh and cleared by AccountRefreshTask when its result arrives; while true,
     * needsRefresh reports false and refresh does nothing.
     */
    boolean refreshing;
    boolean avatarLoading;
    /**
     * Time the last avatar download finished; getAvatar waits 60 seconds after it before trying
     * again, and AccountRefreshTask zeroes it when the avatar id changes so the next call
     * downloads at once.
     */
    long lastAvatarFetch;
    /**
     * Starts at 0, so needsRefresh is true on its first call.
     */
    private long lastRefresh;
    private final long refreshInterval = 1000*60*5; // 5 minutes 

    /**
     * Stays -1 until a refresh reports the avatar id; getAvatar looks up built-in faces by
     * avatarId - 1.
     */
    int avatarId = -1;

    /**
     * Downloaded bitmap; once set, getAvatar returns it instead of a built-in face.
     */
    Bitmap avatar = null;

    Money accountValue;

    private static Account instance;
    /**
     * Raw list: each entry is cast to AccountListener when notified, and a listener added twice is
     * called twice.
     */
    List listeners = new ArrayList();

    public static Account getCurrent() {
        return instance;
    }

    /**
     * Clearing comes first, so passing null leaves SyvaVexApi and TcpClient with no user or
     * session at all.
     */
    public static void setCurrent(Account newInstance) {
        if (instance != null) {
            instance.clearCredentials();
        }
        instance = newInstance;
        if (newInstance != null) {
            instance.pushCredentials();
        }
    }

    /**
     * Does not touch SyvaVexApi or TcpClient; only setCurrent pushes these credentials out.
     */
    public Account(long userId, String userName, String sessionId) {
        this.userId = userId;
        this.userName = userName;
        this.sessionId = sessionId;
    }

    private void pushCredentials() {
        SyvaVexApi.setUserName(userName);
        SyvaVexApi.setSessionId(sessionId);
        TcpClient client = TcpClient.getInstance();
        client.setUser(userName);
        client.setSession(sessionId);
    }
    
    private static void clearCredentials() {
        SyvaVexApi.setUserName(null);
        SyvaVexApi.setSessionId(null);
        TcpClient client = TcpClient.getInstance();
        client.setUser(null);
        client.setSession(null);
    }

    /**
     * login reads the password from the current account, so it must be set before login is called.
     */
    public void setPassword(String password) {
        this.password = password;
    }
    /**
     * Only this object changes. SyvaVexApi keeps its own copy, which login() sets separately.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
    public String getSessionId() {
        return sessionId;
    }
    public String getUserName() {
        return userName;
    }
    public String getPassword() {
        return password;
    }

    public boolean isHidden() {
        return hidden;
    }
    public void setHidden(boolean hidden) { this.hidden = hidden; } 

    public boolean isEmailVerified() { return emailVerified; }
    public void setEmailVerified(boolean emailVerified) { this.emailVerified = emailVerified; }

    public boolean isModerator() { return moderator; }
    public void setModerator(boolean moderator) { this.moderator = moderator; }

    public Money getAccountValue() {
        return accountValue;
    }

    /**
     * The live object, so callers that add or subtract change this account's value.
     */
    public Money getBalance() {
        return accountValue;
    }

    /**
     * Calls onChanged then onLoaded on each listener, in the order they were added.
     */
    public void notifyBalanceChanged() {
        for (Object o : listeners) {
            AccountListener listener = (AccountListener) o;
            listener.onChanged();
            listener.onLoaded();
        }
    }
    
    public boolean isPromo() {
        return promo;
    }

    public boolean isNotPromo() {
        return ! promo;
    }
    
    /**
     * status must be present and a decimal string, or parseLong throws; each flag is a bit test,
     * so status 1088 (1024 + 64) sets promo and vip and clears badguy. A missing acct_value or the
     * text "null" sets accountValue to null.
     */
    public void updateStatus(Map result) {
        long status = Long.parseLong((String)result.get("status"));
        accountValue =  ( result.containsKey("acct_value") && ( !"null".equals(result.get("acct_value")) ) ) ? new Money((String) result.get("acct_value")) : null;
        badguy = (status & AccountFlag.BADGUY.flagValue) > 0;
        promo = (status & AccountFlag.PROMO.flagValue) > 0;
        vip = (status & AccountFlag.VIP.flagValue) > 0;
    }

    /**
     * Returns the downloaded bitmap if there is one, else the built-in face for avatarId - 1,
     * which may be null. In that case a download starts unless one is running or the last ended
     * under a minute ago, and callers get null until the task stores the bitmap and notifies
     * listeners.
     */
    public Bitmap getAvatar() {
        if (avatar != null) return avatar;
        else {
            Bitmap face = AvatarImages.getFace(AvatarSize.BIG,avatarId-1);
            if (face == null) {
                if(!avatarLoading && System.currentTimeMillis() - lastAvatarFetch > 60000)  {
                    avatarLoading = true;
                    new AvatarDownloadTask(this).execute();
                }
            }
            return face;
        }
        
    }

    /**
     * True once more than 300000 ms (five minutes) have passed since the last refresh started.
     */
    public boolean needsRefresh() {
        if (refreshing) return false;
        return (System.currentTimeMillis() - lastRefresh) > refreshInterval;
    }

    private boolean isRefreshing()  {
        return refreshing;
    }
    
    public void refresh() {
        if (!refreshing) {
            // Both are set before the task starts, so calls to refresh or needsRefresh made while
            // the request runs start nothing new.
            refreshing = true;
            lastRefresh = System.currentTimeMillis();
            // no listener callback when a refresh starts
            for(Object o : listeners) {
            }
            // The task clears refreshing in its onPostExecute, on success and on failure alike.
            new AccountRefreshTask(this).execute();
        }
    }

    public void addListener(AccountListener listener) {
        listeners.add(listener);
    }

    public void removeListener(AccountListener listener) {
        listeners.remove(listener);
    }
}
