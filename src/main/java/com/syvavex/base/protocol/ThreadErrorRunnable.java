/*
 * Hands an exception thrown while the socket thread set up its streams or ran its message loop to
 * the connection's onConnectionError on the main handler.
 */
package com.syvavex.base.protocol;

final class ThreadErrorRunnable implements Runnable {

	// thread instance
	final SocketThread thread;
	// thrown exception
	final Exception exception;

	ThreadErrorRunnable(final SocketThread thread, final Exception exception) {
		this.thread = thread;
		this.exception = exception;
	}

	/** {@inheritDoc} */
	public final void run() {
		thread.connection.onConnectionError(exception);
	}
}
