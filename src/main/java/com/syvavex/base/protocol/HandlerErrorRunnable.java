/*
 * Carries an exception caught in the socket worker's handler over to TcpClient.mainHandler, where
 * run passes it to the connection's onConnectionError.
 */
package com.syvavex.base.protocol;

final class HandlerErrorRunnable implements Runnable {

	// handler instance
	final SocketHandler handler;
	// exception
	final Exception exception;

	HandlerErrorRunnable(final SocketHandler handler, final Exception exception) {
		this.handler = handler;
		this.exception = exception;
	}

	/** {@inheritDoc} */
	public final void run() {
		handler.thread.connection.onConnectionError(exception);
	}
}
