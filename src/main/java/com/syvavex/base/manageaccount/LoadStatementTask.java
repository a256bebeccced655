/*
 * Loads the account statement for a date range and renders it into BalanceActivity. The caller
 * executes it with two Calendars, start then end. doInBackground stores them in startDate and
 * endDate and sends their year, month and day to the "account_statement" API. showStatement, run
 * from onPostExecute, reuses those fields for the labels. It clears the cell container, parses the
 * "rows" JSON array into BalanceEntry objects while summing credits and debits, updates the range,
 * count and total labels, and then adds one cell per entry or the empty state.
 */
package com.syvavex.base.manageaccount;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.syvavex.base.ResourceIds2;
import com.syvavex.base.account.SyvaVexApi;
import com.zenberel.utils.Log;
import com.zenberel.utils.MessageBox;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LoadStatementTask extends AsyncTask {

    private LoadStatementTask(BalanceActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Package-visible constructor that forwards to the private one.
     */
    LoadStatementTask(BalanceActivity balanceactivity, byte unused) {
        this(balanceactivity);
    }


    /**
     * The argument array must hold the start Calendar at index 0 and the end Calendar at index 1.
     */
    protected final Object doInBackground(Object aobj[]) { return fetchStatement((Calendar[])aobj); }

    protected final void onPostExecute(Object obj) {
        Map map = (Map)obj;
        showStatement(map);
    }

    protected final void onPreExecute() {
        // Shown before doInBackground runs. It is dismissed either in showStatement or in
        // onCancelled.
        progressDialog = ProgressDialog.show(activity, activity.getString(ResourceIds2.pleaseWait), activity.getString(ResourceIds2.loading));
        super.onPreExecute();
    }

    private Map fetchStatement(Calendar acalendar[]) {
        // Stored in fields because showStatement runs later on the UI thread and formats the date
        // labels from them.
        this.startDate = acalendar[0];
        this.endDate = acalendar[1];
        // MONTH is zero-based, hence the +1, so March (2) is sent as "3".
        Integer startYear = Integer.valueOf(startDate.get(Calendar.YEAR));
        Integer startMonth = Integer.valueOf(1 + startDate.get(Calendar.MONTH));
        Integer startDay = Integer.valueOf(startDate.get(Calendar.DAY_OF_MONTH));
        Integer endYear = Integer.valueOf(endDate.get(Calendar.YEAR));
        Integer endMonth = Integer.valueOf(1 + endDate.get(Calendar.MONTH));
        Integer endDay = Integer.valueOf(endDate.get(Calendar.DAY_OF_MONTH));
        // The start date goes under fy, fm and fd and the end date under ty, tm and td, all as
        // decimal strings without zero padding.
        HashMap request = new HashMap();
        request.put("fy", startYear.toString());
        request.put("ty", endYear.toString());
        request.put("fm", startMonth.toString());
        request.put("tm", endMonth.toString());
        request.put("fd", startDay.toString());
        request.put("td", endDay.toString());
        Map map = null;
        try {
            map = SyvaVexApi.request("account_statement", request);
        } catch(Exception exception) { }
        return map;
    }

    /**
     * When the task is cancelled, AsyncTask calls this instead of onPostExecute, so showStatement
     * never dismisses the dialog; this method does it instead.
     */
    protected final void onCancelled() { progressDialog.dismiss(); }

    private void showStatement(Map map) {
        super.onPostExecute(map);
        progressDialog.dismiss();
        if(map == null) {
            
            MessageBox.show(activity, ResourceIds2.errorTitle, ResourceIds2.connectionError);
        } else {
            // Non-zero codes show the server's "descr" text and leave the previous cells and
            // labels in place.
            int code = Integer.parseInt((String)map.get("code"));
            if(code != 0) {
                
                MessageBox.show(activity, ResourceIds2.errorTitle, (String)map.get("descr"));
            } else {
                double creditTotal;
                double debitTotal;
                boolean firstRow;
                String firstBalance;
                // Old cells are removed first so that a reload does not append to the previous
                // statement. This happens only when the response succeeded.
                activity.cellContainer.removeAllViews();
                // Entries are collected first and turned into cells only after parsing. After a
                // JSON error, the list still holds the rows read before it.
                List list = new ArrayList();
               
                creditTotal = 0.0D;
                debitTotal = 0.0D;
                firstRow = true;
                firstBalance = "";
                String lastBalance = "";
                try{
                    // "rows" arrives as a JSON array string. A parse or field error jumps to the
                    // catch and skips every label update below.
                    JSONArray jsonarray = new JSONArray((String)map.get("rows"));
                    for (int j = 0; j < jsonarray.length(); j++) {
                        JSONObject jsonobj = jsonarray.getJSONObject(j);
                        AccountEntryType type = AccountEntryType.UNKNOWN;
                        // isNull is true for both a missing key and a JSON null, and either case
                        // keeps UNKNOWN. Any other value goes through fromCode.
                        if(!jsonobj.isNull("type"))
                            type = AccountEntryType.fromCode(jsonobj.getString("type"));
                        // Each entry gets the event id, the description, a "Time EST: date, time"
                        // line, the raw amount string and a "Balance <acct_stamp>" line.
                        BalanceEntry entry = new BalanceEntry(jsonobj.getString("event_id"), jsonobj.getString("description"),
                                (new StringBuilder("Time EST: ")).append(jsonobj.getString("date")).append(", ").append(jsonobj.getString("time")).toString(),
                                jsonobj.getString("amount"), (new StringBuilder("Balance ")).append(jsonobj.getString("acct_stamp")).toString(), type);
                        list.add(entry);
                        // Positive amounts add to the credit total, while zero and negative ones
                        // add to the debit total. Amounts 5, -2 and 0 give 5 and -2.
                        if(jsonobj.getDouble("amount") > 0.0D)
                            creditTotal += jsonobj.getDouble("amount");
                        else
                            debitTotal += jsonobj.getDouble("amount");
                        // Remember the balance of the first row
                        if(firstRow) {
                            firstRow = false;
                            firstBalance = jsonobj.getString("acct_stamp");
                        }
                        // After the loop, lastBalance holds the last row's balance.
                        lastBalance = jsonobj.getString("acct_stamp");
                    }

                    // lastBalance stays empty when there are no rows or the last stamp is empty,
                    // and then the range label is cleared.
                    if(TextUtils.isEmpty(lastBalance)) {
                        activity.dateRangeLabel.setText("");
                    } else {
                        // The format arguments are, in order: start date, last row's balance, end
                        // date, first row's balance. With stamps "10" then "7", the second
                        // argument is 7 and the fourth is 10.
                        String rangeText = String.format(activity.getResources().getString(ResourceIds2.balanceRangeFormat), new Object[]{
                            BalanceActivity.dateFormat.format(startDate.getTime()), lastBalance, BalanceActivity.dateFormat.format(endDate.getTime()), firstBalance
                        });
                        activity.dateRangeLabel.setText(rangeText);
                    }
                    com.zenberel.utils.Log.d(BalanceActivity.dateFormat.format(startDate.getTime()));
                    activity.fromField.setText(BalanceActivity.dateFormat.format(startDate.getTime()));
                    activity.toField.setText(BalanceActivity.dateFormat.format(endDate.getTime()));
                    // The count is the number of rows in the array, whatever their type.
                    activity.summaryView.setText(String.format(activity.getResources().getString(ResourceIds2.transactionCountFormat), new Object[]{
                        Integer.valueOf(jsonarray.length())
                    }));
                    // The credit total is never negative and the debit total is never positive,
                    // because each sums only one sign of amount.
                    activity.positiveTotalView.setText(String.format(activity.getResources().getString(ResourceIds2.creditTotalFormat), new Object[]{
                        Double.valueOf(creditTotal)
                    }));
                    activity.negativeTotalView.setText(String.format(activity.getResources().getString(ResourceIds2.debitTotalFormat), new Object[]{
                        Double.valueOf(debitTotal)
                    }));
                } catch(JSONException jsonexception) {
                    // Logging happens only when Log.LOG_ENABLED is set, and no message is shown to
                    // the user in this case.
                    if(com.zenberel.utils.Log.LOG_ENABLED) {
                        Log.d("Cannot get account statement");
                        jsonexception.printStackTrace();
                    }
                }

                // Runs even after a JSON error, adding cells for the rows parsed before it, or the
                // empty state if there were none.
                if(list.size() == 0) {
                    activity.addEmptyState();
                } else {
                    for(Iterator iterator = list.iterator(); iterator.hasNext(); activity.addBalanceCell((BalanceEntry)iterator.next()));
                }
            }
        }
    }

    final BalanceActivity activity;
    ProgressDialog progressDialog;
    /**
     * Set in doInBackground and read in showStatement.
     */
    Calendar startDate;
    Calendar endDate;

}
