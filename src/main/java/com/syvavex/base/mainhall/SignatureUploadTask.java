/*
 * Uploads a drawn signature bitmap in the background and reports the outcome on screen.
 * onPreExecute shows a progress dialog, doInBackground runs uploadSignature off the main thread,
 * and onPostExecute hands its integer result to showUploadResult, which dismisses that same
 * dialog. A result of 0 marks the current account as no longer a moderator and shows a dialog
 * whose OK and cancel both continue to ticket buying; any other code shows an error box.
 */
package com.syvavex.base.mainhall;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.syvavex.base.DialogBuilder;
import com.syvavex.base.MessageDispatcher;
import com.syvavex.base.ResourceIds2;
import com.syvavex.base.account.Account;
import com.syvavex.base.account.SyvaVexApi;
import com.zenberel.utils.InputStreamUtils;
import com.zenberel.utils.Log;
import com.zenberel.utils.MessageBox;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.json.JSONObject;

import java.io.InputStream;

final class SignatureUploadTask extends AsyncTask {

    /**
     * The response cannot be null here, because uploadSignature returns either the server's code
     * or 99, so the unboxing comparison with 0 does not throw.
     */
    private void showUploadResult(Integer response) {
        progressDialog.dismiss();

        if (response == 0) {
            Account.getCurrent().setModerator(false);
            DialogBuilder builder = new DialogBuilder();
            builder.setTitle(activity.getString(ResourceIds2.signatureUploadedTitle));
            builder.setMessage(activity.getString(ResourceIds2.signatureUploadedMessage));
            // Cancelling and pressing OK both go on to buying tickets, so the dialog ends the
            // same way either way.
            builder.setCancelListener(new SignatureCancelListener(this));
            builder.addButton(activity.getString(ResourceIds2.ok),
                    new SignatureOkListener(this));
            MessageDispatcher.getInstance().show(builder.build());
        } else {
            MessageBox.show(activity, ResourceIds2.error, ResourceIds2.signatureUploadFailed);
        }
    }

    final Bitmap bitmap;

    /**
     * Set in onPreExecute and dismissed in showUploadResult, so it exists before the result
     * arrives.
     */
    ProgressDialog progressDialog;

    final SignatureActivity activity;

    SignatureUploadTask(SignatureActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        return uploadSignature();
    }

    @Override
    protected final void onPostExecute(Object result) {
        showUploadResult((Integer) result);
    }

    @Override
    protected final void onPreExecute() {
        progressDialog = ProgressDialog.show(activity, null, activity
                .getString(ResourceIds2.uploadingSignature));
    }

    /**
     * Returns the integer under "code" in the JSON body of a 2xx response; a non-2xx status, an
     * exception while requesting, reading or parsing, or a missing code field all end at 99. For
     * example a 200 with a body whose code is 0 yields 0, while a 404 yields 99.
     */
    private Integer uploadSignature() {
        try {
            HttpResponse response = SyvaVexApi.uploadAvatar("set_sign", "sign", bitmap);
            
            if (response.getStatusLine().getStatusCode() < 200
                    || response.getStatusLine().getStatusCode() >= 300) {
                // Error!!!
            } else {
                HttpEntity entity = response.getEntity();
                InputStream in = entity.getContent();
                String json = InputStreamUtils.toString(in);

                Log.d("Signature uplaod response: " + json);

                JSONObject newJSON = new JSONObject(json);
                return newJSON.getInt("code");
            }
        } catch (Exception ex) {
            if (Log.LOG_ENABLED) {
                Log.w("Cannot upload signture!");
                ex.printStackTrace();
            }
        }
        return 99;
    }
}
