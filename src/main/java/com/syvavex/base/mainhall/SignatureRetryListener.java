package com.syvavex.base.mainhall;

import android.content.DialogInterface;

/**
 * OK button of the upload-result dialog. It goes on to buying tickets and starts no new upload.
 */
final class SignatureRetryListener implements android.content.DialogInterface.OnClickListener {

    final SignatureUploadTask task;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        task.activity.startBuyTicketsActivity();
    }
    SignatureRetryListener(SignatureUploadTask task1) {
        this.task = task1;
    }
}
