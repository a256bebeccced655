/*
 * Click handler that opens BalanceActivity from ManageAccountActivity with an explicit intent
 * carrying no extras.
 */
package com.syvavex.base.manageaccount;

import android.content.Intent;
import android.view.View;

final class OpenBalanceClickListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        Intent intent = new Intent(activity, BalanceActivity.class);
        activity.startActivity(intent);
    }

    OpenBalanceClickListener(ManageAccountActivity activity)
    {
        this.activity = activity;
    }

    final ManageAccountActivity activity;
}
