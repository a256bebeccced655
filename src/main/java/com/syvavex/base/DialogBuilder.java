/*
 * Fluent builder that collects a title, a message, buttons in insertion order and a cancel
 * listener, then hands them to a new MessageDialog. Each setter returns the builder, so calls can
 * be chained.
 */
package com.syvavex.base;

import java.util.LinkedList;

public final class DialogBuilder {

	private String title;
    private String message;
    private java.util.List buttons;
    private android.widget.CompoundButton.OnCheckedChangeListener checkBoxListener;
    private String checkBoxText;
    private android.content.DialogInterface.OnCancelListener cancelListener;

	public DialogBuilder() {
        // The order of buttons here becomes their order and role in MessageDialog.show.
        buttons = new LinkedList();
    }

	public final DialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public final DialogBuilder setMessage(String message) {
		this.message = message;
        return this;
	}

	public final DialogBuilder addButton(String label, android.content.DialogInterface.OnClickListener listener) {
		buttons.add(new DialogButton(label, listener));
        return this;
	}

	private DialogBuilder setCheckBox(String checkBoxText, android.widget.CompoundButton.OnCheckedChangeListener checkBoxListener) {
		this.checkBoxText = checkBoxText;
		this.checkBoxListener = checkBoxListener;
        return this;
	}

	public final DialogBuilder setCancelListener(android.content.DialogInterface.OnCancelListener cancelListener) {
		this.cancelListener = cancelListener;
        return this;
	}

	/**
	 * MessageDialog copies the button list, so buttons added after build do not reach dialogs
	 * already built; fields never set are passed as null.
	 */
	public final MessageDialog build() {
		return new MessageDialog(title, message, buttons, checkBoxText, checkBoxListener, cancelListener);
	}

}
