/*
 * Fetches the current cashout state in the background while a progress bar shows, then picks which
 * panel of the cashout screen to reveal. A null result, produced by any exception, raises an error
 * alert whose OK button closes the activity. An empty or null wallet means nothing is pending, so
 * the request form is shown. Otherwise the pending panel shows the loaded details.
 */
package com.syvavex.base.manageaccount;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.syvavex.base.ResourceIds2;
import com.syvavex.base.account.SyvaVexApi;

import java.util.Map;

final class CashoutListTask extends AsyncTask
{

    private CashoutListTask(CashoutActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * Delegates to the private constructor; the byte argument is never read.
     */
    CashoutListTask(CashoutActivity cashoutactivity, byte ignored)
    {
        this(cashoutactivity);
    }

    private void onPostExecute(CashoutDetails cashoutdetails)
    {
        super.onPostExecute(cashoutdetails);
        activity.progressBar.setVisibility(View.GONE);
        if(cashoutdetails == null)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(ResourceIds2.error_title);
            builder.setMessage(ResourceIds2.cashout_load_failed);
            builder.setPositiveButton(ResourceIds2.ok_button, new FinishOnClickListener(this));
            builder.create().show();
        } else
        if(TextUtils.isEmpty(cashoutdetails.wallet))
            activity.requestForm.setVisibility(View.VISIBLE);
        else
        {
            activity.pendingPanel.setVisibility(View.VISIBLE);
            activity.showRequest(cashoutdetails);
        }
    }

    protected final Object doInBackground(Object params[])
    {
        return loadCashoutList();
    }

    protected final void onPostExecute(Object result)
    {
        onPostExecute((CashoutDetails)result);
    }

    protected final void onPreExecute()
    {
        super.onPreExecute();
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the request with no parameters. Any exception, including a cast failure while reading
     * the map, leaves the result null.
     */
    private static CashoutDetails loadCashoutList()
    {
        CashoutDetails cashoutdetails = null;
        try
        {
            Map map = SyvaVexApi.request("cout_list", null);
            cashoutdetails = new CashoutDetails(map);
        }
        catch(Exception exception)
        {
        }
        return cashoutdetails;
    }

    final CashoutActivity activity;
}
