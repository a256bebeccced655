/*
 * Submits a new secret question and answer off the UI thread and reports the outcome on the
 * ChangeQuestionActivity it was built with. onPreExecute shows a progress dialog. doInBackground
 * turns the question button's text into an id and calls the "change_question" API. onPostExecute
 * dismisses the dialog, then either finishes the activity with RESULT_OK or shows an error box.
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

final class ChangeQuestionTask extends AsyncTask {

    ChangeQuestionTask(ChangeQuestionActivity activity) {
        this.activity = activity;
    }

    protected final Object doInBackground(Object aobj[]) { return submitChange(); }

    /**
     * Runs on the UI thread after doInBackground, receiving the map that submitChange returned.
     */
    protected final void onPostExecute(Object obj) {
        Map map = (Map)obj;
        super.onPostExecute(map);
        progressDialog.dismiss();
        if(map != null) {
            // A code of 0 means success. Any other code shows the server's "descr" text, and the
            // activity stays open so the user can retry.
            if(Integer.parseInt((String)map.get("code")) == 0) {
                
                Intent intent = new Intent(activity, ManageAccountActivity.class);
                intent.putExtra(ManageAccountActivity.EXTRA_ACTIVITY_REFRESH, true);
                // The caller receives EXTRA_ACTIVITY_REFRESH set to true.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                
                MessageBox.show(activity, ResourceIds2.errorTitle, (String)map.get("descr"));
            }
        } else {
            
            // A null map is what submitChange returns when the API call throws, so it is reported
            // as a connection error.
            MessageBox.show(activity, ResourceIds2.errorTitle, ResourceIds2.connectionError);
        }
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        // The dialog is kept in a field because the post-execute step must dismiss it.
        // onPreExecute always runs before doInBackground, so the field is set by then.
        progressDialog = ProgressDialog.show(activity, null, activity.getString(ResourceIds2.loading));
    }

    private Map submitChange() {
        Map response = null;
        // All request values are sent as strings: the question id through toString and the answer
        // as typed.
        Map request = new HashMap();
        int i = 0;
        Integer questionId;
        // Find the id of the question currently shown on the button
        while(true) {
            // SECRET_QUESTIONS and QUESTION_IDS are parallel arrays. Button text equal to
            // SECRET_QUESTIONS[2] sends QUESTION_IDS[2] as the id.
            if(i >= ManageAccountActivity.SECRET_QUESTIONS.length) {
                questionId = null;
                break;
            }
            if(ManageAccountActivity.SECRET_QUESTIONS[i].equals(activity.questionButton.getText().toString())) {
                questionId = Integer.valueOf(ManageAccountActivity.QUESTION_IDS[i]);
                break;
            }
            i++;
        }
        request.put("question_id", questionId.toString());
        request.put("answer", activity.answerField.getText().toString());
        try {
            // Any exception from the call is swallowed and leaves response null, which the
            // post-execute step shows as a connection error.
            response = SyvaVexApi.request("change_question", request);
        } catch(Exception exception) { }
        return response;
    }

    /**
     * Applies the same success and error handling as onPostExecute to a map that has already been
     * cast.
     */
    private void showResult(Map map) {
        super.onPostExecute(map);
        progressDialog.dismiss();
        if (map != null) {
            if (Integer.parseInt((String) map.get("code")) == 0) {
                Intent intent = new Intent(activity, ManageAccountActivity.class);
                intent.putExtra(ManageAccountActivity.EXTRA_ACTIVITY_REFRESH, true);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                MessageBox.show(activity, ResourceIds2.errorTitle, (String) map.get("descr"));
            }
        } else {
            MessageBox.show(activity, ResourceIds2.errorTitle, ResourceIds2.connectionError);
        }
    }

    final ChangeQuestionActivity activity;
    ProgressDialog progressDialog;

}
