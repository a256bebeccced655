/*
 * Cancel handler for a dialog tied to a tournaments item; cancelling takes no action here, and the
 * stored item is not read.
 */
package com.syvavex.base.mainhall;

import android.content.DialogInterface;

final class PromoDialogCancelListener implements android.content.DialogInterface.OnCancelListener {

    @Override
    public final void onCancel(DialogInterface dialog) {
    	
    }
    final TournamentsItemView item;
    PromoDialogCancelListener(TournamentsItemView item) {
        this.item = item;
       
        
    }
}
