/*
 * Installed by DialogSetupTask, it forwards a dialog cancel to TcpClient.onDialogCancel with that
 * task's client.
 */
package com.syvavex.base.protocol;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
  
  final DialogSetupTask task;
  
  DialogCancelListener(DialogSetupTask task) {
    super();
    this.task = task;
  }

  @Override
  public final void onCancel(DialogInterface dialog) {
    TcpClient.onDialogCancel(task.owner);
  }
}
