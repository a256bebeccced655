/*
 * Withdraws a pending cashout on a background thread. When the server answers with code 0, it
 * refunds the amount to the local balance and switches the screen back to the request form.
 * onPreExecute shows a progress dialog that cannot be cancelled, doInBackground sends the
 * request's wallet and time, and onPostExecute dismisses the dialog before acting on the result.
 * The response code and description are stored in fields during the background step and read
 * afterward on the UI thread, because AsyncTask runs onPostExecute after doInBackground.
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

final class CashoutCancelTask extends AsyncTask
{

    public CashoutCancelTask(CashoutActivity activity, CashoutDetails info)
    {
        super();
        this.activity = activity;
        this.info = info;
    }

    /**
     * A null map means the request or its parsing threw. The default resultCode of 0 therefore
     * never counts as success on its own.
     */
    private void onPostExecute(Map map)
    {
        super.onPostExecute(map);
        progressDialog.dismiss();
        if(map != null && resultCode == 0)
        {
            activity.account.getBalance().add(new Money(info.amount));
            activity.account.notifyBalanceChanged();
            activity.updateBalanceText();
            activity.requestForm.setVisibility(View.VISIBLE);
            activity.pendingPanel.setVisibility(View.GONE);
            activity.showRequest(null);
        } else
        {
            // Falls back to a local message when the server sent no description or the call failed
            // before one was read.
            if(TextUtils.isEmpty(errorMessage))
                errorMessage = activity.getString(ResourceIds2.cashout_cancel_failed);
            MessageBox.show(activity, ResourceIds2.error_title, errorMessage);
        }
    }

    protected final Object doInBackground(Object params[])
    {
        return cancelCashout();
    }

    protected final void onPostExecute(Object result)
    {
        onPostExecute((Map)result);
    }

    protected final void onPreExecute()
    {
        super.onPreExecute();
        progressDialog = ProgressDialog.show(activity, activity.getString(ResourceIds2.progress_title), null);
        progressDialog.setCancelable(false);
    }

    private Map cancelCashout()
    {
        Map map;
        try
        {
            HashMap<String, String> request = new HashMap<String,String>();
            request.put("wr", info.wallet);
            request.put("tm", info.time);
            map = SyvaVexApi.request("cout_req", request);
            // A missing or non-numeric code makes parseInt throw, so the catch turns the whole
            // response into null and onPostExecute reports failure.
            resultCode = Integer.parseInt((String)map.get("code"));
            errorMessage = (String)map.get("descr");
        }
        catch(Exception exception)
        {
            map = null;
        }
        return map;
    }

    private CashoutDetails info;
    private int resultCode;
    private String errorMessage;
    private ProgressDialog progressDialog;
    final CashoutActivity activity;
}
