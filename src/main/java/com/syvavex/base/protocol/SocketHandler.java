/*
 * Message handler on the socket worker's looper that performs all of the thread's socket I/O. It
 * reads packets, writes queued packets or pings, and quits the loop on request. Completions and
 * failures go back by posting runnables to TcpClient.mainHandler.
 */
package com.syvavex.base.protocol;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenberel.utils.Log;

final class SocketHandler extends Handler {

	// parent thread
	final SocketThread thread;

	SocketHandler(final SocketThread thread) {
		this.thread = thread;
	}

	/** {@inheritDoc} */
	public final void handleMessage(final Message msg) {
		// An interrupted thread quits its looper before touching the socket, and the remaining
		// queued messages are not handled.
		if (thread.isInterrupted()) {
			Log.v("Stopping socket thread");
			Looper.myLooper().quit();
			return;
		}
		try {
			switch (msg.what) {
			case SocketThread.MSG_READ:
				// read available packets
				thread.readPackets();
				break;
			case SocketThread.MSG_SEND:
				TcpClient.logPacket(false, (byte[]) msg.obj);
				Log.d("Sending packet of type: "
						+ PacketType.fromCode(((byte[]) msg.obj)[0])
								.toString());
				thread.writePacket((byte[]) msg.obj);
				break;
			case SocketThread.MSG_PING:
				thread.sendPing();
				break;
				// send packet, then post completion to main thread
			case SocketThread.MSG_SEND_NOTIFY:
				thread.writePacket((byte[]) msg.obj);
				// The completion is posted only after writePacket returns. If the write throws,
				// the error runnable is posted instead and no disconnect is scheduled.
				TcpClient.mainHandler.post(new SendCompleteRunnable(this));
				break;
			case SocketThread.MSG_QUIT:
				Log.v("Stopping socket thread");
				Looper.myLooper().quit();
				break;
			}
		} catch (Exception e) {
			// Exceptions from any case are reported on the main handler instead of ending the
			// worker's message loop.
			TcpClient.mainHandler.post(new HandlerErrorRunnable(this, e));
		}
	}
}
