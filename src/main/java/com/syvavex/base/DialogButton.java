/*
 * Immutable pair of a button label and the listener run when that button is pressed.
 */
package com.syvavex.base;

public final class DialogButton {
    public final String label;
    public final android.content.DialogInterface.OnClickListener listener;

    DialogButton(String label, android.content.DialogInterface.OnClickListener listener) {
        this.label = label;
        this.listener = listener;
    }
}
