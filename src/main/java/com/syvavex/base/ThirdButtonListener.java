/*
 * Click handler for the third button of a ThreeButtonDialog: it closes the dialog, then runs
 * thirdListener with a null view, the same listener that cancelling triggers.
 */
package com.syvavex.base;

import android.app.AlertDialog;
import android.view.View;

final class ThirdButtonListener implements android.view.View.OnClickListener {
    final ThreeButtonDialog owner;
    final AlertDialog dialog;

    ThirdButtonListener(ThreeButtonDialog threeButtonDialog, AlertDialog dialog) {
        owner = threeButtonDialog;
        this.dialog = dialog;
    }

    public final void onClick(View view) {
        dialog.dismiss();
        owner.thirdListener.onClick(null);
    }
}
