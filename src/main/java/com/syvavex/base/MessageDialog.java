/*
 * Describes a dialog by title, message, buttons, optional check box and cancel listener, and shows
 * it as an AlertDialog whose layout depends on how many buttons it has. Subclasses override show
 * to present the same data in other ways, and MessageDispatcher calls show once an activity is
 * available.
 */
package com.syvavex.base;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.List;

public class MessageDialog {
    public final String title;
    public final String message;
    public final java.util.List buttons;
    public final android.widget.CompoundButton.OnCheckedChangeListener checkBoxListener;
    public final String checkBoxText;
    public final android.content.DialogInterface.OnCancelListener cancelListener;
    /**
     * Off by default; only when it is set are exactly three buttons shown as negative, neutral and
     * positive instead of as a list.
     */
    public boolean threeButtonMode;

    MessageDialog(String title, String message, List buttons, String checkBoxText, CompoundButton.OnCheckedChangeListener checkBoxListener, DialogInterface.OnCancelListener cancelListener) {
        this.title = title;
        this.message = message;
        // Copies the list, so later changes to the caller's list do not affect this dialog; null
        // stays null.
        if (buttons == null)
            this.buttons = null;
        else
            this.buttons = new ArrayList(buttons);
        this.checkBoxListener = checkBoxListener;
        this.checkBoxText = checkBoxText;
        this.cancelListener = cancelListener;
    }

    private boolean hasButtons() {
        return buttons != null && buttons.size() > 0;
    }

    private boolean hasCheckBox() {
        return checkBoxListener != null;
    }

    public void show(Context context) {
        android.app.AlertDialog.Builder builder;
        android.app.AlertDialog alertDialog;
        builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        if (buttons != null && buttons.size() > 0)
        {
	        if (buttons.size() == 1)
	        {
	            DialogButton dialogButton = (DialogButton)buttons.get(0);
	            // A lone button goes in the negative slot.
	            builder.setNegativeButton(dialogButton.label, dialogButton.listener);
	        } else
	        if (buttons.size() == 2)
	        {
	            DialogButton dialogButton = (DialogButton)buttons.get(0);
	            DialogButton dialogButton1 = (DialogButton)buttons.get(1);
	            // The first button is negative and the second positive.
	            builder.setNegativeButton(dialogButton.label, dialogButton.listener);
	            builder.setPositiveButton(dialogButton1.label, dialogButton1.listener);
	        } else
	        if (threeButtonMode && buttons.size() == 3)
	        {
	            DialogButton dialogButton = (DialogButton)buttons.get(0);
	            DialogButton dialogButton1 = (DialogButton)buttons.get(1);
	            DialogButton dialogButton2 = (DialogButton)buttons.get(2);
	            builder.setNegativeButton(dialogButton.label, dialogButton.listener);
	            builder.setNeutralButton(dialogButton1.label, dialogButton1.listener);
	            builder.setPositiveButton(dialogButton2.label, dialogButton2.listener);
	        } else
	        {
	            // Used for four or more buttons, or for three without threeButtonMode. Example:
	            // [Cancel, Retry, Quit] without the mode become a list, and tapping Retry calls
	            // that button's listener with index 1, then closes the dialog.
	            CharSequence labels[] = new CharSequence[buttons.size()];
	            for (int i = 0; i < buttons.size(); i++)
	            {
	                DialogButton dialogButton = (DialogButton)buttons.get(i);
	                labels[i] = dialogButton.label;
	            }
	
	            // -1 leaves no item preselected.
	            builder.setSingleChoiceItems(labels, -1, new ChoiceClickListener(this));
	        }
        }
        else
        {
        	// With no buttons or a null list, a single OK button only closes the dialog.
        	builder.setNegativeButton(StringIds.okButton, null);
        }
        // Without a cancel listener, the back key cannot dismiss the dialog.
        if (cancelListener != null) {
            builder.setCancelable(true);
            builder.setOnCancelListener(cancelListener);
        } else {
            builder.setCancelable(false);
        }
        alertDialog = builder.create();

        if (hasCheckBox())
        {
            // Inflated only when a check box listener is set; checkBoxText on its own shows
            // nothing.
            CheckBox checkBox = (CheckBox)LayoutInflater.from(context).inflate(LayoutIds.dialogCheckBox, null);
            checkBox.setText(checkBoxText);
            checkBox.setOnCheckedChangeListener(checkBoxListener);
            // Set on the created dialog before show, so it appears in the content area.
            alertDialog.setView(checkBox);
        }
        alertDialog.show();
    }
}
