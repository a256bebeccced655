/*
 * Sends taps on the send button to the activity's form check, which starts the submit task only
 * when every field passes.
 */
package com.syvavex.base.support;

import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
	
	private final ContactUsActivity activity;

	SubmitClickListener(ContactUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(android.view.View v) {
		activity.submitForm();
	};
}
