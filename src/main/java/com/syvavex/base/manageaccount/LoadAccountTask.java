/*
 * Fetches the account's details in the background and fills ManageAccountActivity's views with
 * them. onPreExecute shows a progress dialog, doInBackground calls the "account" API, and
 * onPostExecute passes the result to showAccount. showAccount dismisses the dialog and copies the
 * response into the activity's accountInfo map. It then sets the login, email, balance, secret
 * question, name, address, avatar and email-status views. A null response or a non-zero code shows
 * an error box instead.
 */
package com.syvavex.base.manageaccount;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;

import com.syvavex.base.IdResources;
import com.syvavex.base.ResourceIds2;
import com.syvavex.base.account.Account;
import com.syvavex.base.account.SyvaVexApi;
import com.zenberel.utils.MessageBox;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class LoadAccountTask extends AsyncTask {

    LoadAccountTask(ManageAccountActivity activity) {
        this.activity = activity;
    }

    protected final Object doInBackground(Object aobj[]) { return fetchAccount(); }

    protected final void onPostExecute(Object obj) {
        Map map = (Map)obj;
        super.onPostExecute(map);
        showAccount(map);
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        progressDialog = ProgressDialog.show(activity, activity.getString(ResourceIds2.pleaseWait), activity.getString(ResourceIds2.loading));
    }

    private static Map fetchAccount() {
        Map map = null;
        try {
            map = SyvaVexApi.request("account", null);
        } catch(Exception exception) { }
        return map;
    }

    private void showAccount(Map map) {
        // The dialog is dismissed before any branch, so it closes on success and on both error
        // paths.
        if(progressDialog.isShowing())
            progressDialog.dismiss();
        if(map != null) {
            if(Integer.parseInt((String)map.get("code")) == 0) {
                activity.loginText.setText((CharSequence)map.get("login_name"));
                activity.emailText.setText((CharSequence)map.get("email"));
                activity.balanceText.setText((CharSequence)map.get("acct_value"));
                // Nested JSON values are flattened into "<key>_<subkey>" entries
                for(Iterator iterator = map.keySet().iterator(); iterator.hasNext();) {
                    String key = (String)iterator.next();
                    // Any key other than these four is copied as is. These four are parsed as JSON
                    // objects, and the keys themselves are not stored.
                    if(!key.equals("address") && !key.equals("real_name") && !key.equals("question") && !key.equals("avatar")) {
                        activity.accountInfo.put(key, map.get(key));
                        continue;
                    }
                    try {
                        // For example, "address" holding {"street":"A","city":"B"} adds
                        // address_street and address_city. A value that does not parse as a JSON
                        // object adds nothing for that key.
                        JSONObject jsonobject = new JSONObject((String)map.get(key));
                        for(Iterator subKeys = jsonobject.keys(); subKeys.hasNext();) {
                            String subKey = (String)subKeys.next();
                            activity.accountInfo.put((new StringBuilder(String.valueOf(key))).append("_").append(subKey).toString(), jsonobject.getString(subKey));
                        }
                    }
                    catch(JSONException jsonexception) { }
                }

                // The stored question id is looked up in QUESTION_IDS, and the matching index
                // selects the text from SECRET_QUESTIONS. An unknown id shows the first question.
                int questionId = Integer.parseInt((String)activity.accountInfo.get("question_question"));
                int questionIndex;
                // The loop stops at the first index whose id equals the stored one. If
                // QUESTION_IDS[1] matches, SECRET_QUESTIONS[1] is shown.
                for(questionIndex = 0; questionIndex < ManageAccountActivity.SECRET_QUESTIONS.length && ManageAccountActivity.QUESTION_IDS[questionIndex] != questionId; questionIndex++);
                if(questionIndex == ManageAccountActivity.SECRET_QUESTIONS.length)
                    questionIndex = 0;
                activity.questionText.setText(ManageAccountActivity.SECRET_QUESTIONS[questionIndex]);
                // The name is shown as first and last name joined by a space, and the address
                // below as "street, city", both taken from the flattened accountInfo entries.
                StringBuilder stringbuilder = new StringBuilder(String.valueOf((String)activity.accountInfo.get("real_name_first_name")));
                stringbuilder.append(" ");
                stringbuilder.append((String)activity.accountInfo.get("real_name_last_name"));
                activity.nameText.setText(stringbuilder.toString());
                activity.addressText.setText((new StringBuilder(String.valueOf((String)activity.accountInfo.get("address_street")))).append(", ").append((String)activity.accountInfo.get("address_city")).toString());
                // Called only after accountInfo has been filled by the loop above.
                activity.updateAvatar();
                // The view is shown with the current email when email_verified is "N", else with a
                // pending "email_new" if present; if not it is hidden.
                activity.accountIdText.setVisibility(View.VISIBLE);
                if(((String)activity.accountInfo.get("email_verified")).equals("N"))
                    activity.accountIdText.setText((CharSequence)activity.accountInfo.get("email"));
                else
                if(activity.accountInfo.containsKey("email_new"))
                    activity.accountIdText.setText((CharSequence)activity.accountInfo.get("email_new"));
                else
                    activity.accountIdText.setVisibility(View.GONE);
                activity.findViewById(IdResources.accountLayout);
                View regularAccountLayout = activity.findViewById(IdResources.regularAccountLayout);
                // Promo accounts hide the regular-account layout, and all others show it.
                if (Account.getCurrent().isPromo())
					regularAccountLayout.setVisibility(View.GONE);
				else
                	regularAccountLayout.setVisibility(View.VISIBLE);
                return;
            }
            	
			// A non-zero code shows the server's "descr" message and leaves the views untouched.
			MessageBox.show(activity, ResourceIds2.errorTitle, (String)map.get("descr"));
			return;
        } else {
        	// Reached when fetchAccount returned null.
        	MessageBox.show(activity, ResourceIds2.errorTitle, ResourceIds2.connectionError);
			return;
        }
    }

    final ManageAccountActivity activity;
    /**
     * Created in onPreExecute and dismissed in showAccount.
     */
    ProgressDialog progressDialog;

}
