/*
 * Moves the signup form on from its last text field. On editor action id 5 or 6, or an Enter key
 * press, it hides the soft keyboard, clicks the birth-year button and returns true to consume the
 * action.
 */
package com.syvavex.base.authorization;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class SignupEditorActionListener implements TextView.OnEditorActionListener {
  final SignupActivity activity;

  SignupEditorActionListener(SignupActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
    // event can be null for plain editor actions, so it is checked before the key is read. Only
    // the key-down half of Enter counts, so one press fires once.
    if ((actionId == 5) || (actionId == 6)
        || ((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
             && (event.getAction() == KeyEvent.ACTION_DOWN))) {
      InputMethodManager inputmethodmanager = (InputMethodManager) activity
          .getSystemService(Context.INPUT_METHOD_SERVICE);
      inputmethodmanager.hideSoftInputFromWindow(
          activity.confirmField.getApplicationWindowToken(),
          InputMethodManager.HIDE_NOT_ALWAYS);
      activity.birthYearButton.performClick();
      return true;
    } else {
      return false;
    }
  }
}
