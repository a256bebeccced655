package com.syvavex.base.mainhall;

import android.content.DialogInterface;

/**
 * OK button of the upload-result dialog. It goes on to buying tickets and starts no new upload.
 */
final class SignatureOkListener implements android.content.DialogInterface.OnClickListener {

    final SignatureUploadTask task;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        task.activity.startBuyTicketsActivity();
    }
    SignatureOkListener(SignatureUploadTask task) {
        this.task = task;
    }
}
