/*
 * Dialog with a custom layout of message text, three buttons and a footer, each button wired to
 * its own View.OnClickListener. Each button handler dismisses the dialog before calling its
 * listener. Cancelling calls the third listener, so the third choice also serves as the dismiss
 * path.
 */
package com.syvavex.base;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.LinkedList;

public final class ThreeButtonDialog extends MessageDialog {
    public final String footer;
    public final android.view.View.OnClickListener firstListener;
    public final android.view.View.OnClickListener secondListener;
    public final android.view.View.OnClickListener thirdListener;

    private ThreeButtonDialog(String title, String message, String footer, android.view.View.OnClickListener firstListener,  android.view.View.OnClickListener secondListener,  android.view.View.OnClickListener thirdListener) {
        // Passes an empty button list, since the buttons live in the custom layout rather than in
        // MessageDialog's fields.
        super(title, message, new LinkedList(), null, null, null);
        this.footer = footer;
        this.firstListener = firstListener;
        this.secondListener = secondListener;
        this.thirdListener = thirdListener;
    }

    @Override
    public final void show(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(LayoutIds.threeButtonDialog, null);
        TextView messageText = (TextView) viewGroup.findViewById(IdResources.messageText);
        Button firstButton = (Button) viewGroup.findViewById(IdResources.firstButton);
        Button secondButton = (Button) viewGroup.findViewById(IdResources.secondButton);
        Button thirdButton = (Button) viewGroup.findViewById(IdResources.thirdButton);
        TextView footerText = (TextView) viewGroup.findViewById(IdResources.footerText);
        // The first two buttons get multiply color filters, so they are tinted differently from
        // the third.
        firstButton.getBackground().setColorFilter(0x3300FF00, android.graphics.PorterDuff.Mode.MULTIPLY);
        secondButton.getBackground().setColorFilter(0x33FF0000, android.graphics.PorterDuff.Mode.MULTIPLY);
        builder.setView(viewGroup);

        builder.setOnCancelListener(new DialogCancelListener(this));

        // The dialog is created before the button handlers are attached, because each handler
        // needs it in order to dismiss it.
        AlertDialog dialog = builder.create();
        dialog.show();

        // The views were inflated earlier, so filling them after show still updates the visible
        // dialog.
        messageText.setText(super.message);
        firstButton.setOnClickListener(new FirstButtonListener(this, dialog));

        secondButton.setOnClickListener(new SecondButtonListener(this, dialog));

        thirdButton.setOnClickListener(new ThirdButtonListener(this, dialog));

        footerText.setText(footer);
    }
}
