/*
 * Password recovery screen that asks for a username and an email. When both are filled in, it
 * shows a progress dialog and starts a PasswordResetTask with them; otherwise it shows an error. A
 * line of link-styled text below them has a ContactUsClickListener.
 */
package com.syvavex.base.authorization;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvavex.base.BaseActivity;
import com.syvavex.base.IdResources;
import com.syvavex.base.LayoutResources;
import com.syvavex.base.ResourceIds;
import com.zenberel.utils.MessageBox;

public class ResetPasswordActivity extends BaseActivity
{
	private EditText	usernameField;
	private EditText	emailField;
	private TextView	linkView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.resetLayout);

		usernameField = (EditText) findViewById(IdResources.usernameFieldId);
		emailField = (EditText) findViewById(IdResources.emailFieldId);
		linkView = (TextView) findViewById(IdResources.linkViewId);

		// The anchor only styles the second text as a link. No movement method is set, so a tap on
		// the view goes to the click listener set below.
		Spanned text = Html.fromHtml(String.format("%s <a href=\"about:blank\">%s</a>",
				getString(ResourceIds.resetPrompt), getString(ResourceIds.resetLinkText)));
		linkView.setText(text);
		linkView.setOnClickListener(new ContactUsClickListener(this));
	}


	public void recoverPassword(View sender)
	{
		String username = usernameField.getText().toString().trim();
		String email = emailField.getText().toString().trim();

		// Both values are trimmed first, so fields holding only spaces count as empty and show the
		// error.
		if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(email))
		{
			String title = getString(ResourceIds.progressTitle);
			String message = getString(ResourceIds.progressMessage);
			// The dialog is passed to the task together with the username and email.
			ProgressDialog progressDialog = ProgressDialog.show(this, title, message);
			new PasswordResetTask(this, username, email, progressDialog).execute();

		}
		else
		{
			MessageBox.show(this, ResourceIds.errorTitle, ResourceIds.emptyFieldsMessage);
		}
	}
}
