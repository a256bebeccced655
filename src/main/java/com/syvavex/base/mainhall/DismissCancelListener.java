package com.syvavex.base.mainhall;

import android.content.DialogInterface;

/**
 * Cancelling the dialog does nothing more; the held item goes unused.
 */
final class DismissCancelListener implements android.content.DialogInterface.OnCancelListener {

    @Override
    public final void onCancel(DialogInterface dialog) {
    	
    }
    final TournamentsItemView item;
    DismissCancelListener(TournamentsItemView item1) {
        item = item1;
       
        
    }
}
