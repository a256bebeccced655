/*
 * Runs on the main handler after the socket fails to connect. It stops and clears the connection's
 * ping and read timers, marks that a new login is required, shows a connection-failed error dialog
 * and stops the notification service.
 */
package com.syvavex.base.protocol;

import com.syvavex.base.BaseActivity;
import com.syvavex.base.BaseApplication;
import com.syvavex.base.DialogBuilder;
import com.syvavex.base.MessageDispatcher;
import com.syvavex.base.ResourceIds2;

final class SocketStopRunnable implements Runnable {

	// thread
	final SocketThread thread;

	SocketStopRunnable(final SocketThread thread) {
		this.thread = thread;
	}

	/** {@inheritDoc} */
	@SuppressWarnings("synthetic-access")
	public final void run() {
		// Each timer is stopped before its reference is cleared, and it is skipped when it was
		// never set.
		if (thread.connection.pingTimer != null) {
			thread.connection.pingTimer.stop();
			thread.connection.clearPingTimer();
		}
		if (thread.connection.readTimer != null) {
			thread.connection.readTimer.stop();
			thread.connection.clearReadTimer();
		}
		BaseActivity.requireLogin();
		// inform user
		final DialogBuilder builder = new DialogBuilder();
		// Title and message come from the application's string resources, so no activity context
		// is needed here.
		builder.setTitle(BaseApplication.getInstance().getString(
				ResourceIds2.error_title));
		builder.setMessage(BaseApplication.getInstance().getString(
				ResourceIds2.connection_failed));
		MessageDispatcher.getInstance().dispatchOrNotify(builder.build(), false, true);
		TcpClient.stopNotificationService();
	}
}
