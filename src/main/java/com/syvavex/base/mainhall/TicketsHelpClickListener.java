/*
 * Opens the in-app web view for ticket help when a tournaments item's help control is tapped,
 * choosing the page flag by tournament type.
 */
package com.syvavex.base.mainhall;

import android.content.Intent;
import android.view.View;

import com.syvavex.base.protocol.TournamentType;
import com.syvavex.base.support.WebViewActivity;

final class TicketsHelpClickListener implements android.view.View.OnClickListener {

    @Override
    public final void onClick(View v) {
    	Intent intent;
            // The two bonus-table types set a true flag under TICKETS_B_URL; every other type sets
            // it under TICKETS_URL, so only the extra's key differs between the branches.
            if (item.tournament.getType() == TournamentType.LIMITED_ENTRY_BONUS_TABLE
                    || item.tournament.getType() == TournamentType.PROGRESSIVE_BONUS_TABLE) {
                intent = new Intent(item.getContext(), WebViewActivity.class);
                intent.putExtra(WebViewActivity.TICKETS_B_URL, true);
                item.getContext().startActivity(intent);
            } else {
                intent = new Intent(item.getContext(), WebViewActivity.class);
                intent.putExtra(WebViewActivity.TICKETS_URL, true);
                item.getContext().startActivity(intent);
            }
    }

    final TournamentsItemView item;

    TicketsHelpClickListener(TournamentsItemView item) {
        this.item = item;
    }
}
