/*
 * Submits a cashout of a given amount in the background. On code 0 it deducts that amount from the
 * local balance and shows the new request in the pending panel in place of the form. A progress
 * dialog that cannot be cancelled covers the call. The server's code and description are stored in
 * fields during doInBackground and read in onPostExecute. A failure shows an error box built from
 * the server description or from a local fallback.
 */
package com.syvavex.base.manageaccount;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.syvavex.base.ResourceIds2;
import com.syvavex.base.account.SyvaVexApi;
import com.syvavex.base.protocol.Money;
import com.zenberel.utils.MessageBox;

import java.util.HashMap;
import java.util.Map;

final class CashoutSubmitTask extends AsyncTask
{

    public CashoutSubmitTask(CashoutActivity activity, Money money)
    {
        super();
        this.activity = activity;
        amount = money;
    }

    private void onPostExecute(CashoutDetails cashoutdetails)
    {
        super.onPostExecute(cashoutdetails);
        progressDialog.dismiss();
        // A non-null details object with a nonzero code means the server answered but refused;
        // only in that case can the time suffix below apply.
        if(cashoutdetails == null || resultCode != 0)
        {
            if(TextUtils.isEmpty(errorMessage))
                errorMessage = activity.getString(ResourceIds2.cashout_request_failed);
            // Appends the separator and the response time, so a description "X" with time "T"
            // becomes "X", then the separator text, then "T".
            if(cashoutdetails != null && !TextUtils.isEmpty(cashoutdetails.time))
                errorMessage = (new StringBuilder(String.valueOf(errorMessage))).append(activity.getString(ResourceIds2.cashout_time_separator)).append(cashoutdetails.time).toString();
            MessageBox.show(activity, ResourceIds2.error_title, errorMessage);
        } else
        {
            activity.account.getBalance().subtract(amount);
            activity.account.notifyBalanceChanged();
            activity.updateBalanceText();
            activity.requestForm.setVisibility(View.GONE);
            activity.pendingPanel.setVisibility(View.VISIBLE);
            activity.showRequest(cashoutdetails);
        }
    }

    protected final Object doInBackground(Object params[])
    {
        return submitCashout();
    }

    protected final void onPostExecute(Object result)
    {
        onPostExecute((CashoutDetails)result);
    }

    protected final void onPreExecute()
    {
        super.onPreExecute();
        progressDialog = ProgressDialog.show(activity, activity.getString(ResourceIds2.progress_title), null);
        progressDialog.setCancelable(false);
    }

    private CashoutDetails submitCashout()
    {
        CashoutDetails cashoutdetails = null;
        try
        {
            HashMap<String, String> request = new HashMap<String,String>();
            request.put("amt", amount.toString());
            Map map = SyvaVexApi.request("cout_req", request);
            // If parsing throws here, details stay null, so onPostExecute takes the failure path
            // even though resultCode keeps its default of 0.
            resultCode = Integer.parseInt((String)map.get("code"));
            errorMessage = (String)map.get("descr");
            cashoutdetails = new CashoutDetails(map);
        }
        catch(Exception exception)
        {
        }
        return cashoutdetails;
    }

    private Money amount;
    private int resultCode;
    private String errorMessage;
    private ProgressDialog progressDialog;
    final CashoutActivity activity;
}
