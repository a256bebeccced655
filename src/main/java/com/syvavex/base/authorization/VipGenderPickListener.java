package com.syvavex.base.authorization;

import android.content.DialogInterface;

/**
 * index must follow the order of activity.genders, which must match the dialog's item list.
 */
final class VipGenderPickListener implements DialogInterface.OnClickListener {
  final VipSignupActivity activity;

  VipGenderPickListener(VipSignupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int index) {
    activity.genderButton.setText(activity.genders[index]);
    dialogInterface.dismiss();
  }
}
