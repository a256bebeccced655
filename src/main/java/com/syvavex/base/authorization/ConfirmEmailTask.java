/*
 * Sends the password and code typed into a ConfirmSignupActivity to the server's confirm_email
 * request off the UI thread, then reports the outcome in a dialog. onPreExecute shows a progress
 * dialog, doInBackground builds and sends the request through requestConfirmation, and
 * onPostExecute dismisses the progress dialog and picks a dialog from the numeric code in the
 * response. A success opens a non-cancelable alert whose OK button goes to a LoginRetryListener
 * given this task. showResult holds the same result handling as onPostExecute.
 */
package com.syvavex.base.authorization;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.syvavex.base.account.SyvaVexApi;
import com.zenberel.utils.MessageBox;

import java.util.HashMap;
import java.util.Map;

/**
 * Asynchronous task that confirms a user's account.
 */
final class ConfirmEmailTask extends AsyncTask<Void, Void, Map>
{
    /**
     * Package-visible and final; the task reads the password and code fields from it and uses it
     * as the context for every dialog it shows.
     */
    final ConfirmSignupActivity activity;

    /**
     * Created in onPreExecute and dismissed after the result arrives; AsyncTask runs onPreExecute
     * first, so it is set by the time it is dismissed.
     */
    private ProgressDialog progressDialog;
    /**
     * Holds the exception message when the request fails and the success text on code 0; the error
     * dialogs use fixed resource strings, not this field.
     */
    private String errorMessage;

    /**
     * Creates a ConfirmEmailTask for the specified ConfirmSignupActivity.
     * @param activity The ConfirmSignupActivity that wants to use this task.
     */
    ConfirmEmailTask(ConfirmSignupActivity activity)
    {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final Map doInBackground(Void ... values)
    {
        // Runs on a worker thread; a failed request returns null, which onPostExecute turns into
        // the generic error.
        return requestConfirmation();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void onPostExecute(Map response)
    {
        super.onPostExecute(response);

        // Dismissed first so the progress dialog is gone before any result dialog appears.
        progressDialog.dismiss();

        // A missing response or code is treated as an unknown error.
        switch (response != null && response.get("code") != null ? Integer.parseInt((String)response.get("code")) : 99)
        {
            // The code arrives as a String and is parsed; "18" selects the case below, while a
            // non-numeric string would make parseInt throw NumberFormatException here.
            case 0:
            {
                errorMessage = activity.getString(com.syvavex.base.ResourceIds2.confirm_success_message);

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                // Not cancelable, so the alert closes only through OK and its LoginRetryListener.
                builder.setCancelable(false);
                builder.setPositiveButton(com.syvavex.base.ResourceIds2.ok, new LoginRetryListener(this)).
                        setMessage(errorMessage).setTitle(com.syvavex.base.ResourceIds2.confirm_success_title).create().show();
                break;
            }
            case 18:
            	MessageBox.show(activity, com.syvavex.base.ResourceIds2.error_title, com.syvavex.base.ResourceIds2.confirm_error_18);
                break;
            case 20:
            // Codes 19 and 20 share one message.
            case 19:
            	MessageBox.show(activity, com.syvavex.base.ResourceIds2.error_title, com.syvavex.base.ResourceIds2.confirm_error_19_20);
                break;
            // Any other code, including the 99 used for a null response or a missing code, shows
            // the generic error.
            default:
            	MessageBox.show(activity, com.syvavex.base.ResourceIds2.error_title, com.syvavex.base.ResourceIds2.generic_error);
                break;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final void onPreExecute()
    {
        super.onPreExecute();

        // The message is null, so only the title is shown; this runs on the UI thread before the
        // worker starts.
        progressDialog = ProgressDialog.show(activity, activity.getString(com.syvavex.base.ResourceIds2.progress_title), null);
    }

    /**
     * Sends request to servers to confirm account.
     * @return The response from the server.
     */
    private Map requestConfirmation()
    {
        // Keys password and num are the parameter names sent with confirm_email; num carries the
        // text of the code field.
        Map<String, String> request = new HashMap<String, String>();

        request.put("password", activity.passwordField.getText().toString());
        request.put("num", activity.codeField.getText().toString());

        Map response = null;

        try
        {
            response = SyvaVexApi.request("confirm_email", request);
        }
        catch (Exception cause)
        {
            // Every exception is caught here and null is returned, so network and server failures
            // both reach onPostExecute as the generic error.
            errorMessage = cause.getMessage();
        }

        return response;
    }

    /**
     * Checks the response from the server to see if it was a success or error.
     * @param response The response from the server that details
     * whether the confirmation was successful.
     */
    private void showResult(Map response)
    {
        // Same steps as onPostExecute: calls the superclass's onPostExecute, dismisses the
        // progress dialog and shows the same dialog for each code, so progressDialog must already
        // be set by onPreExecute.
        super.onPostExecute(response);

        progressDialog.dismiss();

        switch (response != null && response.get("code") != null ? Integer.parseInt((String)response.get("code")) : 99)
        {
            case 0:
            {
                errorMessage = activity.getString(com.syvavex.base.ResourceIds2.confirm_success_message);

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setCancelable(false);
                builder.setPositiveButton(com.syvavex.base.ResourceIds2.ok, new LoginRetryListener(this)).
                        setMessage(errorMessage).setTitle(com.syvavex.base.ResourceIds2.confirm_success_title).create().show();
                break;
            }
            case 18:
            	MessageBox.show(activity, com.syvavex.base.ResourceIds2.error_title, com.syvavex.base.ResourceIds2.confirm_error_18);
                break;
            case 20:
            case 19:
            	MessageBox.show(activity, com.syvavex.base.ResourceIds2.error_title, com.syvavex.base.ResourceIds2.confirm_error_19_20);
                break;
            default:
            	MessageBox.show(activity, com.syvavex.base.ResourceIds2.error_title, com.syvavex.base.ResourceIds2.generic_error);
                break;
        }
    }
}
