/*
 * Shows MessageDialogs on the currently resumed BaseActivity, or queues them until one resumes. As
 * a LifecycleListener registered with BaseActivity, it shows the queue in arrival order on
 * onActivityReady. When asked, it also posts a status-bar notification for a queued message, and
 * tapping it opens the main activity.
 */
package com.syvavex.base;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.syvavex.base.game.ModelFactory;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public enum MessageDispatcher implements LifecycleListener{
    INSTANCE;

    private static final int NOTIFICATION_ID = 1;
    private Queue pendingMessages;

    public static MessageDispatcher getInstance() {
        return INSTANCE;
    }

    private MessageDispatcher() {
        pendingMessages = new LinkedList();
        // Registration happens when INSTANCE is first created, so onActivityReady calls start only
        // after the first access to this enum.
        BaseActivity.addListener(this);
    }

    public final void showMessage(String title, String message) {
        dispatchOrNotify(new MessageDialog(title, message, null, null, null, null), false, false);
    }

    private void enqueueMessage(String title, String message) {
        dispatchOrNotify(new MessageDialog(title, message, null, null, null, null), false, false);
    }

    public final void show(MessageDialog messageDialog) {
        dispatchOrNotify(messageDialog, false, false);
    }

    private void dispatchMessage(MessageDialog messageDialog, boolean notify) {
        dispatchOrNotify(messageDialog, notify, false);
    }

    /**
     * notify also posts a notification when queueing. forceQueue queues even when an activity is
     * resumed.
     */
    public final void dispatchOrNotify(MessageDialog messageDialog, boolean notify, boolean forceQueue) {
        BaseActivity currentActivity = BaseActivity.getCurrentActivity();
        // Example: with no activity resumed and notify true, the message is queued and one
        // notification is posted. With an activity resumed and forceQueue false, it is shown at
        // once and never queued.
        if (currentActivity == null || forceQueue) {
            if (notify) {
                NotificationManager notificationManager = (NotificationManager) BaseApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
                // Every message uses the same id, so cancelling first leaves a notification only
                // for the newest queued message.
                notificationManager.cancel(NOTIFICATION_ID);
                Notification notification = new Notification(DrawableIds.notification_icon, BaseApplication.getInstance().getString(StringIds.notificationTicker), System.currentTimeMillis());
                notification.defaults = notification.defaults | Notification.DEFAULT_SOUND;
                // Tapping the notification launches the main activity class that ModelFactory
                // supplies.
                Intent intent = new Intent(BaseApplication.getInstance(), ModelFactory.getInstance().getMainActivityClass());
                PendingIntent pendingIntent = PendingIntent.getActivity(BaseApplication.getInstance(), 0, intent, 0);
                notification.setLatestEventInfo(BaseApplication.getInstance(), messageDialog.title,messageDialog.message, pendingIntent);
                notificationManager.notify(NOTIFICATION_ID, notification);
            }
            // A forced message still waits for the next onActivityReady, even while an activity is
            // resumed.
            pendingMessages.offer(messageDialog);
        } else {
            messageDialog.show(currentActivity);
        }
    }

    private static void showPendingMessage(Context context, MessageDialog messageDialog) {
        messageDialog.show(context);
    }

    @Override
    public final void onActivityReady(Activity activity) {
        NotificationManager notificationManager = (NotificationManager) BaseApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is cleared because its messages are about to be shown.
        notificationManager.cancel(NOTIFICATION_ID);
        // Snapshot and then clear, so messages queued while these are shown wait for the next
        // ready activity instead of joining this loop.
        List queued = new ArrayList(pendingMessages);
        pendingMessages.clear();
        for (Object pending : queued) {
            ((MessageDialog) pending).show(activity);
        }
    }

    @Override
    public final void onActivityLost() {
    }
}
