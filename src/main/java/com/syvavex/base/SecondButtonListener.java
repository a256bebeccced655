/*
 * Click handler for the second button of a ThreeButtonDialog: it closes the dialog, then runs the
 * dialog's secondListener with a null view rather than the clicked button.
 */
package com.syvavex.base;

import android.app.AlertDialog;
import android.view.View;

final class SecondButtonListener implements android.view.View.OnClickListener {
    final ThreeButtonDialog owner;
    final AlertDialog dialog;

    SecondButtonListener(ThreeButtonDialog threeButtonDialog, AlertDialog dialog) {
        owner = threeButtonDialog;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.dismiss();
        owner.secondListener.onClick(null);
    }
}
