/*
 * Shows the current e-mail from the EXTRA_EMAIL extra in an editable field and, on submit, starts
 * ChangeEmailTask with the activity.
 */
package com.syvavex.base.manageaccount;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.syvavex.base.BaseActivity;
import com.syvavex.base.IdResources;
import com.syvavex.base.LayoutResources;

public class ChangeEmailActivity extends BaseActivity {

	EditText emailField;
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( LayoutResources.change_email );
		emailField = ( EditText ) findViewById( IdResources.email_field );
		// The extras bundle must be present; without it onCreate throws here.
		Bundle extra = getIntent().getExtras();
		emailField.setText( extra.getString( ManageAccountActivity.EXTRA_EMAIL ) );
	}

	public void sumbitButtonClick( View v )
	{
		new ChangeEmailTask( this ).execute();
	}
}
