/*
 * Posted to the main handler after a MSG_SEND_NOTIFY packet has been written; run then disconnects
 * the connection.
 */
package com.syvavex.base.protocol;

final class SendCompleteRunnable implements Runnable {

	// outer class
	final SocketHandler handler;

	SendCompleteRunnable(final SocketHandler handler) {
		this.handler = handler;
	}

	/** {@inheritDoc} */
	@SuppressWarnings("synthetic-access")
	public final void run() {
		handler.thread.connection.disconnect();
	}
}
