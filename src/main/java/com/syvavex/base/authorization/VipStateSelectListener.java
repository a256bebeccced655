package com.syvavex.base.authorization;

import android.content.DialogInterface;

/**
 * Copies the row chosen in the state list into its button when the dialog is confirmed; the dialog
 * index is ignored.
 */
final class VipStateSelectListener implements DialogInterface.OnClickListener {
  final VipSignupActivity activity;

  VipStateSelectListener(VipSignupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int index) {
    activity.stateButton.setText((String) activity.stateAdapter.getItem(activity.stateAdapter.getSelectedPosition()));
  }
}
