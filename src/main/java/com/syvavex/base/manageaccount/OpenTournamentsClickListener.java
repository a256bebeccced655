/*
 * Click handler that starts TournamentsListActivity from ManageAccountActivity. Each click builds
 * a new explicit intent with no extras.
 */
package com.syvavex.base.manageaccount;

import android.content.Intent;
import android.view.View;

import com.syvavex.base.info.TournamentsListActivity;

final class OpenTournamentsClickListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        Intent intent = new Intent(activity, TournamentsListActivity.class);
        activity.startActivity(intent);
    }

    OpenTournamentsClickListener(ManageAccountActivity activity)
    {
        this.activity = activity;
    }

    final ManageAccountActivity activity;
}
