/*
 * Click handler for MessageDialog's list mode: the tapped index picks the button, and that
 * button's listener runs before the dialog is dismissed.
 */
package com.syvavex.base;

import android.content.DialogInterface;

final class ChoiceClickListener implements android.content.DialogInterface.OnClickListener {
    final MessageDialog owner;

    ChoiceClickListener(MessageDialog owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        ((DialogButton)owner.buttons.get(i)).listener.onClick(dialoginterface, i);
        dialoginterface.dismiss();
    }
}
