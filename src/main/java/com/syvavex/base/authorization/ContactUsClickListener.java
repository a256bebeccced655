/*
 * Click handler that opens ContactUsActivity on top of ResetPasswordActivity; the reset screen
 * stays in the back stack because it is not finished here.
 */
package com.syvavex.base.authorization;

import android.content.Intent;
import android.view.View;

import com.syvavex.base.support.ContactUsActivity;

final class ContactUsClickListener implements View.OnClickListener {

	// outer class
	final ResetPasswordActivity activity;

	ContactUsClickListener(final ResetPasswordActivity activity) {
		this.activity = activity;
	}

	/** {@inheritDoc} */
	public final void onClick(final View view) {
		final Intent intent = new Intent(activity, ContactUsActivity.class);
		activity.startActivity(intent);
	}
}
