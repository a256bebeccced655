package com.syvavex.base.protocol;

import android.os.Handler;
import android.os.Message;

import com.zenberel.utils.Log;

/**
 * Every 200 ms, on the handler given to start, sends MSG_READ to the socket thread's handler
 * while a socket thread exists.
 */
final class ReadTimer implements Runnable {
  private final static int READ_INTERVAL_MS = 200;// 5 times per second
  final TcpClient owner;

  private boolean running;

  ReadTimer(TcpClient tcpClient) {
    owner = tcpClient;
  }

  private Handler handler;

  public final void start(Handler handler) {
    running = true;
    this.handler = handler;
    handler.postDelayed(this, READ_INTERVAL_MS);
  }

  /**
   * Needs a prior start, because handler is nulled here and a second stop throws
   * NullPointerException.
   */
  public final void stop() {
    running = false;
    handler.removeCallbacks(this);
    handler = null;
  }

  @Override
  public final void run() {
    // A failure skips only this tick; the loop keeps going.
    try {
      // send read
      if (owner.socketThread != null && owner.socketThread.handler != null) {
        Message msg = Message.obtain(owner.socketThread.handler, SocketThread.MSG_READ);
        owner.socketThread.handler.sendMessage(msg);
      }
    } catch (Exception e) {
      if (Log.LOG_ENABLED) {
        Log.e("Skipping read loop run");
        e.printStackTrace();
      }
    }
    // removeCallbacks drops only pending posts, so this flag stops a run already in progress from
    // rescheduling.
    if (running) {
      handler.postDelayed(this, READ_INTERVAL_MS);
    }
  }
}
