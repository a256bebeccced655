package com.syvavex.base.authorization;

import android.view.View;

/**
 * Click handler that only opens the login activity and sends no signup data.
 */
final class SignupSubmitListener implements View.OnClickListener {
  final SignupActivity activity;

  SignupSubmitListener(SignupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.startLoginActivity();
  }
}
