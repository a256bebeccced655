/*
 * Puts the secret question at the picked index on the question button. VipRegisterTask later
 * matches that text back against the same array to find its id.
 */
package com.syvavex.base.authorization;

import android.content.DialogInterface;

import com.syvavex.base.manageaccount.ManageAccountActivity;

final class VipQuestionPickListener implements DialogInterface.OnClickListener {
  final VipSignupActivity activity;

  VipQuestionPickListener(VipSignupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which) {
    activity.questionButton.setText(ManageAccountActivity.SECRET_QUESTIONS[which]);
    dialogInterface.dismiss();
  }
}
