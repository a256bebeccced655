/*
 * Dialog button handler that clears the current account, then starts a new login with a progress
 * indicator, using the username and password held by the confirm-email task's activity.
 */
package com.syvavex.base.authorization;

import android.content.DialogInterface;

import com.syvavex.base.account.Account;

final class LoginRetryListener implements DialogInterface.OnClickListener {
  final ConfirmEmailTask task;

  LoginRetryListener(ConfirmEmailTask task) {
    this.task = task;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which) {
    Account.setCurrent(null);
    LoginTask loginTask = new LoginTask(task.activity, task.activity.username,
        task.activity.password);
    loginTask.setShowProgress();
    loginTask.execute();
  }
}
