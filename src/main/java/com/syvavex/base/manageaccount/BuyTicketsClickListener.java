/*
 * Click handler that starts ticket buying by passing its ManageAccountActivity to
 * MainHallActivity.buyTickets.
 */
package com.syvavex.base.manageaccount;

import android.view.View;

import com.syvavex.base.mainhall.MainHallActivity;

final class BuyTicketsClickListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        MainHallActivity.buyTickets(activity);
    }

    BuyTicketsClickListener(ManageAccountActivity activity)
    {
        this.activity = activity;
    }

    final ManageAccountActivity activity;
}
