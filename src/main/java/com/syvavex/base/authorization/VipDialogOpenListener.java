/*
 * Click handler that shows the dialog it was built with; the same instance is shown on every
 * click.
 */
package com.syvavex.base.authorization;

import android.app.Dialog;
import android.view.View;

final class VipDialogOpenListener implements View.OnClickListener {
  final Dialog dialog;
  final VipSignupActivity activity;

  VipDialogOpenListener(VipSignupActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    dialog.show();
  }
}
