/*
 * Downloads the owner's avatar bitmap by user id in the background. On the UI thread it stores the
 * bitmap in the owner, clears avatarLoading, stamps lastAvatarFetch and calls each listener's
 * onChanged then onLoaded.
 */
package com.syvavex.base.account;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.zenberel.utils.SharedHTTPClient;

final class AvatarDownloadTask extends AsyncTask {
    private final Account owner;
    
    AvatarDownloadTask(Account owner) { this.owner = owner; }

    @Override
    protected final Object doInBackground(Object[] params) {
            return SharedHTTPClient.downloadBitmap("http://www.playhub.example/cgi-bin/get_avatar.plx?size=3&uid=" + owner.userId);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Bitmap avatar = (Bitmap) result;
        super.onPostExecute(avatar);
        // Set even when the download returned null, so getAvatar waits a minute before the next
        // attempt.
        owner.avatarLoading = false;
        owner.lastAvatarFetch = System.currentTimeMillis();
        // A null result leaves avatar null, so getAvatar keeps falling back to the built-in face.
        owner.avatar = avatar;
        for (Object o : owner.listeners) {
            AccountListener listener = (AccountListener) o;
            listener.onChanged();
            listener.onLoaded();
        }
    }


    private Bitmap downloadAvatar() {
        return SharedHTTPClient.downloadBitmap("http://www.playhub.example/cgi-bin/get_avatar.plx?size=3&uid=" + owner.userId);
    }

    private void applyAvatar(Bitmap result) {
        super.onPostExecute(result);
        owner.avatarLoading = false;
        owner.lastAvatarFetch = System.currentTimeMillis();
        owner.avatar = result;
        for (Object o : owner.listeners) {
            AccountListener listener = (AccountListener) o;
            listener.onChanged();
        }
    }
}
