/*
 * Click handler that closes its PromotionActivity by calling finish.
 */
package com.syvavex.base.authorization;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	// screen to close
	final PromotionActivity activity;

	FinishClickListener(final PromotionActivity activity) {
		this.activity = activity;
	}

	/** {@inheritDoc} */
	public final void onClick(final View view) {
		activity.finish();
	}
}
