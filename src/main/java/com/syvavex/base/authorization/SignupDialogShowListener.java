/*
 * Click handler that shows the dialog passed in at construction each time its view is clicked.
 */
package com.syvavex.base.authorization;

import android.app.Dialog;
import android.view.View;

final class SignupDialogShowListener implements View.OnClickListener {
  final Dialog dialog;
  final SignupActivity activity;

  SignupDialogShowListener(SignupActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.show();
  }
}
