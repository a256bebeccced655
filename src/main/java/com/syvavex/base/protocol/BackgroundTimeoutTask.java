/*
 * Runnable that logs a background timeout and then has its owning TcpClient quit the tournament.
 */
package com.syvavex.base.protocol;

import com.zenberel.utils.Log;

final class BackgroundTimeoutTask implements Runnable {
  
  final TcpClient owner;
  
  BackgroundTimeoutTask(TcpClient tcpClient) {
    owner = tcpClient;
  }

  @Override
  public final void run() {
    Log.i("Application was in background for 300 seconds, disconnecting tcp...");
    owner.quitTournament();
  }
}
