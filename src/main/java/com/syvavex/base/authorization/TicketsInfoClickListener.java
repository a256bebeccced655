/*
 * Click handler that shows the tickets_info string resource in a MessageBox over
 * PromotionActivity, passing null as the title argument.
 */
package com.syvavex.base.authorization;

import android.view.View;

import com.syvavex.base.ResourceIds2;
import com.zenberel.utils.MessageBox;

final class TicketsInfoClickListener implements View.OnClickListener {

	// outer class
	final PromotionActivity activity;

	TicketsInfoClickListener(final PromotionActivity activity) {
		this.activity = activity;
	}

	/** {@inheritDoc} */
	public final void onClick(final View view) {
		MessageBox.show(activity, null, ResourceIds2.tickets_info);
	}
}
