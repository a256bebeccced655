/*
 * When run, it makes the owner's progress dialog cancelable and routes cancels to
 * DialogCancelListener, doing nothing without a dialog.
 */
package com.syvavex.base.protocol;

final class DialogSetupTask implements Runnable {
  
  final TcpClient owner;
  
  DialogSetupTask(TcpClient tcpClient) {
    owner = tcpClient;
  }

  @Override
  public final void run() {
    if (owner.progressDialog != null) {
      owner.progressDialog.setCancelable(true);
      owner.progressDialog.setOnCancelListener(new DialogCancelListener(this));
    }
  }
}
