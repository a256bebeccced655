/*
 * Opens an in-app web page for a tournament's calendar when a tournaments list item is tapped,
 * building the page address from a fixed base plus the tournament's template id and asking the
 * page for a loading indicator.
 */
package com.syvavex.base.mainhall;

import android.content.Intent;
import android.view.View;

import com.syvavex.base.support.WebViewActivity;

final class ArcCalendarClickListener implements android.view.View.OnClickListener {
    final TournamentsItemView item;

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(item.getContext(), WebViewActivity.class);
        intent.putExtra(WebViewActivity.EXTRA_URL, (new StringBuilder()).append(
        		"http://www.games.example/cgi-bin/arc_cal.plx?tmpl="
        		)
        		.append(item.tournament.getTemplateId()).toString());
        intent.putExtra(WebViewActivity.EXTRA_SHOW_LOADING, true);
        item.getContext().startActivity(intent);
    }

    ArcCalendarClickListener(TournamentsItemView item) {
        this.item = item;

    }

}
