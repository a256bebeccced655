/*
 * Watches the signup name field and schedules the activity's name check through its UI handler
 * whenever the text changes to something new. When the field is emptied, it cancels any pending
 * check and shows the name hint in dark gray.
 */
package com.syvavex.base.authorization;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.syvavex.base.ResourceIds2;

final class SignupFieldWatcher implements TextWatcher {
  String lastText;
  final SignupActivity activity;

  SignupFieldWatcher(SignupActivity activity) {
    this.activity = activity;
    lastText = null;
  }

  @Override
  public void afterTextChanged(Editable editable) {
    if (editable.length() == 0) {
      activity.uiHandler.removeCallbacks(activity.nameCheckRunnable);
      activity.statusLabel.setText(activity.getResources().getString(
          ResourceIds2.nameHint));
      activity.statusLabel.setTextColor(Color.DKGRAY);
    } else {
      String string = editable.toString();
      // Removing before posting keeps at most one check queued. lastText is also updated on empty
      // input, so retyping "bob" after clearing it posts a check again.
      if (!string.equals(lastText)) {
        activity.uiHandler.removeCallbacks(activity.nameCheckRunnable);
        activity.uiHandler.post(activity.nameCheckRunnable);
      }
    }
    lastText = editable.toString();
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
  }
}
