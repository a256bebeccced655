/*
 * Click handler that closes the results screen; ResultsActivity attaches it to the continue
 * button.
 */
package com.syvavex.base.game;

import android.view.View;

final class CloseResultsListener implements View.OnClickListener {

    final ResultsActivity activity;

    CloseResultsListener(ResultsActivity pActivity) {
        activity = pActivity;
    }

    public final void onClick(android.view.View v) {
        activity.finish();
    }
    
}
