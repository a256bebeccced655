/*
 * Handles editor actions from the VIP last name field. It acts on action id 5 or 6, or on an Enter
 * key-down, and otherwise returns false so the field keeps its default handling.
 */
package com.syvavex.base.authorization;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Moves focus on from the VIP last name field: hides the keyboard, then opens the gender picker.
 */
final class VipEditorActionListener implements TextView.OnEditorActionListener {
  final VipSignupActivity activity;

  VipEditorActionListener(VipSignupActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
    // A null event is checked first, because actions can arrive without one. The key-up half of
    // Enter is ignored, so one press acts once.
    if ((actionId == 5) || (actionId == 6)
        || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
             && (event.getAction() == KeyEvent.ACTION_DOWN))) {
      InputMethodManager inputmethodmanager = (InputMethodManager) activity.getSystemService(
          Context.INPUT_METHOD_SERVICE);
      inputmethodmanager.hideSoftInputFromWindow(activity.lastNameField.getApplicationWindowToken(),
          InputMethodManager.HIDE_NOT_ALWAYS);
      activity.genderButton.performClick();
      return true;
    } else {
      return false;
    }
  }
}
