package com.syvavex.base.mainhall;

import android.content.DialogInterface;

/**
 * OK button of the upload-result dialog. It resets the signature screen and starts no new upload.
 */
final class SignatureRetryListener implements android.content.DialogInterface.OnClickListener {

    final SignatureUploadTask task;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SignatureActivity.resetSignature(task.activity);
    }
    SignatureRetryListener(SignatureUploadTask task1) {
        this.task = task1;
    }
}
