package com.syvavex.base.authorization;

import android.view.View;

/**
 * Loads a new captcha when the failure label is tapped.
 */
final class CaptchaRetryListener implements View.OnClickListener {
  final SignupActivity activity;

  CaptchaRetryListener(SignupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.loadCaptcha();
  }
}
