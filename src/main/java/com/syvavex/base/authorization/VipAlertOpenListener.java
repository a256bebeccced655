/*
 * Click handler that shows the alert dialog given at construction whenever its view is clicked;
 * the dialog is built once and reused.
 */
package com.syvavex.base.authorization;

import android.app.AlertDialog;
import android.view.View;

final class VipAlertOpenListener implements View.OnClickListener {
  final AlertDialog alertDialog;
  final VipSignupActivity activity;

  VipAlertOpenListener(VipSignupActivity activity, AlertDialog alertDialog) {
    this.activity = activity;
    this.alertDialog = alertDialog;
  }

  @Override
  public void onClick(View view) {
    alertDialog.show();
  }
}
