/*
 * Posted by the socket worker once its streams and handler exist; run asks the connection to send
 * its login.
 */
package com.syvavex.base.protocol;

final class SocketReadyRunnable implements Runnable {

	// parent thread
	final SocketThread thread;

	SocketReadyRunnable(final SocketThread thread) {
		this.thread = thread;
	}

	/** {@inheritDoc} */
	public final void run() {
		thread.connection.sendLogin();
	}
}
