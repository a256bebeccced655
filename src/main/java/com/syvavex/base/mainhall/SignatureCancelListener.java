package com.syvavex.base.mainhall;

import android.content.DialogInterface;

/**
 * Resets the signature screen of the task's activity when the upload-result dialog is cancelled.
 */
final class SignatureCancelListener implements android.content.DialogInterface.OnCancelListener {

    @Override
    public final void onCancel(DialogInterface dialog) {
        SignatureActivity.resetSignature(task.activity);
    }

    final SignatureUploadTask task;

   
    SignatureCancelListener(SignatureUploadTask task1) {
       
        task = task1;
       
        
    }

   
}
