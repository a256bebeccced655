/*
 * Dialog button handler used after a successful signup: it logs in with the name and password
 * currently typed into the signup form, showing progress while the login runs.
 */
package com.syvavex.base.authorization;

import android.content.DialogInterface;

final class RegisterDialogClickListener implements DialogInterface.OnClickListener {
  final RegisterTask task;

  RegisterDialogClickListener(RegisterTask task) {
    this.task = task;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which) {
    LoginTask loginTask = new LoginTask(task.activity,
        task.activity.nameField.getText().toString(),
        task.activity.passwordField.getText().toString());
    loginTask.setShowProgress();
    loginTask.execute();
  }
}
