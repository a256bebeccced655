/*
 * Handles OK on the VIP success dialog by starting a login with progress. The login and password
 * come from the extras of the intent that opened the VIP signup activity, not from its form.
 */
package com.syvavex.base.authorization;

import android.content.DialogInterface;

final class VipRegisterSuccessListener implements DialogInterface.OnClickListener {
  final VipRegisterTask vipRegisterTask;

  VipRegisterSuccessListener(VipRegisterTask vipRegisterTask) {
    this.vipRegisterTask = vipRegisterTask;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int index) {
    LoginTask loginTask = new LoginTask(
        vipRegisterTask.activity,
        vipRegisterTask.activity.getIntent().getStringExtra(VipSignupActivity.LOGIN_EXTRA),
        vipRegisterTask.activity.getIntent().getStringExtra(VipSignupActivity.PASSWORD_EXTRA));
    loginTask.setShowProgress();
    loginTask.execute();
  }
}
