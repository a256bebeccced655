/*
 * Dialog button handler that opens the in-app web view with the TICKETS_URL flag for any button
 * press; unlike the tap handler for the same item, it does not check the tournament type.
 */
package com.syvavex.base.mainhall;

import android.content.DialogInterface;
import android.content.Intent;

import com.syvavex.base.support.WebViewActivity;

final class TicketsHelpDialogClickListener implements android.content.DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
   	 Intent intent = new Intent(item.getContext(), WebViewActivity.class);
        intent.putExtra(WebViewActivity.TICKETS_URL, true);
        item.getContext().startActivity(intent);
    }
    final TournamentsItemView item;

    TicketsHelpDialogClickListener(TournamentsItemView item) {
        super();
        this.item = item;
       
        
    }
}
