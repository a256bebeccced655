/*
 * Message dialog variant with a single OK button that only closes it. The message sits in a
 * TextView inside an inflated layout instead of the standard message area.
 */
package com.syvavex.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;

public final class InfoDialog extends MessageDialog {

    private InfoDialog(String title, String message) {
        super(title, message, new LinkedList(), null, null, null);
    }

    @Override
    public final void show(Context context)
    {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setPositiveButton(context.getString(StringIds.okButton), null);
        // Inflated with no parent; the builder then places it as the dialog's custom view.
        ViewGroup viewGroup = (ViewGroup)LayoutInflater.from(context).inflate(LayoutIds.infoDialog, null);
        TextView textView = (TextView)viewGroup.findViewById(IdResources.infoText);
        textView.setText(message);
        builder.setView(viewGroup);
        builder.create().show();
    }
}
