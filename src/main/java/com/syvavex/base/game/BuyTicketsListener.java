/*
 * Click handler for the results screen's buy-tickets image that passes the results activity to
 * MainHallActivity.buyTickets.
 */
package com.syvavex.base.game;

import android.view.View;

import com.syvavex.base.mainhall.MainHallActivity;

final class BuyTicketsListener implements View.OnClickListener {

    final ResultsActivity activity;

    BuyTicketsListener(ResultsActivity pActivity) {
        activity = pActivity;
    }

    public final void onClick(android.view.View v) {
        MainHallActivity.buyTickets(activity);

    }
    
}
