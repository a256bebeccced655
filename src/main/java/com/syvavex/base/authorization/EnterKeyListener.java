/*
 * Hides the soft keyboard when Enter is released in a view the listener is attached to.
 */
package com.syvavex.base.authorization;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class EnterKeyListener implements View.OnKeyListener {

	final LoginActivity activity;

	EnterKeyListener(LoginActivity act) {
		activity = act;
	}

	@Override
	public final boolean onKey( View v, int keyCode, KeyEvent event ) {
		boolean handled = false;
		// Only ACTION_UP counts, so one Enter press acts once, and only Enter is reported as
		// handled.
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService( Activity.INPUT_METHOD_SERVICE );
			imm.hideSoftInputFromWindow( activity.passwordField.getWindowToken(), 0 );
			handled = true;
		}
		return handled;
	}

}
