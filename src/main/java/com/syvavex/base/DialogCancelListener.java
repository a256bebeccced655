/*
 * Makes cancelling a ThreeButtonDialog, such as with the back key, act like pressing its third
 * button; the third listener gets a null view.
 */
package com.syvavex.base;

import android.content.DialogInterface;

final class DialogCancelListener implements android.content.DialogInterface.OnCancelListener {
    final ThreeButtonDialog owner;

    DialogCancelListener(ThreeButtonDialog threeButtonDialog) {
        owner = threeButtonDialog;
    }

    public final void onCancel(DialogInterface dialoginterface) {
        owner.thirdListener.onClick(null);
    }
}
