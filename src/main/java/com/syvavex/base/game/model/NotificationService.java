/*
 * Started service that makes itself a foreground service with a persistent notification, and
 * tapping it opens the game activity class that ModelFactory supplies. onStartCommand builds the
 * notification and calls startForeground, and onDestroy removes it with stopForeground(true).
 */
package com.syvavex.base.game.model;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.syvavex.base.BaseApplication;
import com.syvavex.base.DrawableIds;
import com.syvavex.base.ResourceIds2;
import com.syvavex.base.game.ModelFactory;

public class NotificationService extends Service {

	/**
	 * Id of the foreground notification; startForeground requires it to be nonzero.
	 */
	private int notificationId = 10;
	
	/**
	 * Returning null means clients can only start this service, not bind to it.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public void onDestroy() {
	    super.onDestroy();
	    stopForeground(true);		
	}

	
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent is skipped, so no notification is posted for that start.
		if( intent != null )
		{
			Notification notification = new Notification(DrawableIds.notification_icon, getString(ResourceIds2.notification_title), System.currentTimeMillis());
	
			Intent notificationIntent = new Intent(BaseApplication.getInstance(), ModelFactory.getInstance().getGameActivityClass());
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
	
			notification.setLatestEventInfo(this, getString(ResourceIds2.notification_title), getString(ResourceIds2.notification_text), pendingIntent);
			startForeground(notificationId, notification);
		}
    	// START_NOT_STICKY: if the process is killed, the system does not recreate the service
    	// until something starts it again.
    	return START_NOT_STICKY;
    }
    
    
    private void showForegroundNotification()
    {
		Notification notification = new Notification(DrawableIds.notification_icon, getString(ResourceIds2.notification_title), System.currentTimeMillis());

		Intent notificationIntent = new Intent(BaseApplication.getInstance(), ModelFactory.getInstance().getGameActivityClass());
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

		notification.setLatestEventInfo(this, getString(ResourceIds2.notification_title), getString(ResourceIds2.notification_text), pendingIntent);
		startForeground(notificationId, notification);
    }

}
