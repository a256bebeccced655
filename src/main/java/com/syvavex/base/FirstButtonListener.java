/*
 * Click handler for the first button of a ThreeButtonDialog: it closes the dialog, then runs the
 * dialog's firstListener with a null view rather than the clicked button.
 */
package com.syvavex.base;

import android.app.AlertDialog;
import android.view.View;

final class FirstButtonListener implements android.view.View.OnClickListener {
    final ThreeButtonDialog owner;
    final AlertDialog dialog;

    FirstButtonListener(ThreeButtonDialog threeButtonDialog, AlertDialog dialog) {
        owner = threeButtonDialog;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.dismiss();
        owner.firstListener.onClick(null);
    }
}
