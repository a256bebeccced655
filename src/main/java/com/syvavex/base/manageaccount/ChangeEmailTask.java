/*
 * Sends the new email address from ChangeEmailActivity in the background and maps the server's
 * code to an outcome once the progress dialog is dismissed. Code 0 returns RESULT_OK with the
 * refresh extra and finishes the screen. Code 16 shows an email-rejected message. Every other
 * value, including 99 for a failed or code-less response, shows the generic error.
 */
package com.syvavex.base.manageaccount;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.syvavex.base.ResourceIds2;
import com.syvavex.base.account.SyvaVexApi;
import com.zenberel.utils.MessageBox;

import java.util.HashMap;
import java.util.Map;

final class ChangeEmailTask extends AsyncTask
{

    ChangeEmailTask(ChangeEmailActivity activity)
    {
        super();
        this.activity = activity;
    }

    private void onPostExecute(Map map)
    {
        super.onPostExecute(map);
        progressDialog.dismiss();
        int code;
        // 99 stands for a missing response or a response without a code
        if(map != null && map.get("code") != null)
            code = Integer.parseInt((String)map.get("code"));
        else
            code = 99;
        switch(code)
        {
        // For example, a request that threw leaves map null, the code becomes 99, and this branch
        // shows the generic error.
        default:
            MessageBox.show(activity, ResourceIds2.error_title, ResourceIds2.generic_error);
            break;

        case 16:
            MessageBox.show(activity, ResourceIds2.error_title, ResourceIds2.email_change_rejected);
            break;

        case 0:
            Intent intent = new Intent(activity, ManageAccountActivity.class);
            intent.putExtra(ManageAccountActivity.EXTRA_ACTIVITY_REFRESH, true);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            break;
        }
    }

    protected final Object doInBackground(Object params[])
    {
        return requestEmailChange();
    }

    protected final void onPostExecute(Object result)
    {
        onPostExecute((Map)result);
    }

    protected final void onPreExecute()
    {
        super.onPreExecute();
        progressDialog = ProgressDialog.show(activity, null, activity.getString(ResourceIds2.progress_message));
    }

    private Map requestEmailChange()
    {
        Map map = null;
        HashMap<String, String> request = new HashMap<String,String>();
        // The field's text is sent as typed, with no trimming or checks here.
        request.put("new_email", activity.emailField.getText().toString());
        // Exceptions are caught so that a null map reaches onPostExecute as the failure signal.
        try
        {
            map = SyvaVexApi.request("change_email", request);
        }
        catch(Exception exception)
        {
        }
        return map;
    }

    ProgressDialog progressDialog;
    final ChangeEmailActivity activity;
}
