/*
 * Tap handler that forwards any click on a tournaments item's play control to that item's
 * onPlayClicked.
 */
package com.syvavex.base.mainhall;

import android.view.View;

final class PlayClickListener implements android.view.View.OnClickListener {

    final TournamentsItemView item;

    @Override
    public final void onClick(View v) {
        item.onPlayClicked();
    }
    PlayClickListener(TournamentsItemView item) {
        this.item = item;
    }
}
