package com.syvavex.base.mainhall;

import android.content.DialogInterface;

/**
 * Goes on to buying tickets from the task's activity when the upload-result dialog is cancelled.
 */
final class SignatureCancelListener implements android.content.DialogInterface.OnCancelListener {

    @Override
    public final void onCancel(DialogInterface dialog) {
        task.activity.startBuyTicketsActivity();
    }

    final SignatureUploadTask task;

   
    SignatureCancelListener(SignatureUploadTask task) {
       
        this.task = task;
       
        
    }

   
}
