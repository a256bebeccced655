/*
 * Screen for confirming a signup. It takes the username and password from the launching intent's
 * extras and shows the username read-only. It starts a ConfirmEmailTask only once the code and
 * password fields are both filled in, and otherwise shows an error dialog.
 */
package com.syvavex.base.authorization;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.syvavex.base.BaseActivity;
import com.syvavex.base.IdResources;
import com.syvavex.base.LayoutResources;
import com.syvavex.base.ResourceIds;
import com.zenberel.utils.MessageBox;

public class ConfirmSignupActivity extends BaseActivity
{
	public static final String	USERNAME_KEY = "username";
	public static final String	PASSWORD_KEY = "password";

	String						username;
	String						password;

	EditText					codeField;
	EditText					passwordField;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(LayoutResources.confirmSignupLayout);

		codeField = (EditText) findViewById(IdResources.codeFieldId);
		passwordField = (EditText) findViewById(IdResources.confirmPasswordFieldId);
		usernameView = (EditText) findViewById(IdResources.usernameViewId);

		// The launching code must put these values under USERNAME_KEY and PASSWORD_KEY; a missing
		// extra leaves the field null.
		username = getIntent().getStringExtra(USERNAME_KEY);
		password = getIntent().getStringExtra(PASSWORD_KEY);

		usernameView.setText(username);
		// Disabled so the username used for signup cannot be changed on this screen.
		usernameView.setEnabled(false);
	}

	private EditText	usernameView;

	public void cancelButtonClick(View sender)
	{
		finish();
	}

	public void submitButtonClick(View sender)
	{
		// Only emptiness is checked and the text is not trimmed, so a field holding just a space
		// passes.
		if (codeField.getText().toString().length() != 0 && passwordField.getText().toString().length() != 0)
		{
			new ConfirmEmailTask(this).execute();
		}
		else
		{
			MessageBox.show(this, ResourceIds.errorTitle, ResourceIds.fieldsRequiredMessage);
		}
	}
}
