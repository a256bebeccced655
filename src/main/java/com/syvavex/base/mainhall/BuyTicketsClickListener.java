/*
 * Dialog button handler that sends every press, whatever button index arrives, to the shared
 * ticket-buying entry point using the tournaments item's context.
 */
package com.syvavex.base.mainhall;

import android.content.DialogInterface;

final class BuyTicketsClickListener implements android.content.DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainHallActivity.buyTickets(item.getContext());
    }
    final TournamentsItemView item;

    BuyTicketsClickListener(TournamentsItemView item) {
        this.item = item;
       
        
    }
}
