/*
 * Shows the current login from the EXTRA_LOGIN extra in an editable field and, on submit, starts
 * ChangeLoginTask with the activity without checking the text.
 */
package com.syvavex.base.manageaccount;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.syvavex.base.BaseActivity;
import com.syvavex.base.IdResources;
import com.syvavex.base.LayoutResources;

public class ChangeLoginActivity extends BaseActivity {
	
	EditText loginField;
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( LayoutResources.change_login );
		loginField = ( EditText ) findViewById( IdResources.login_field );
		// The extras bundle must exist; without it onCreate throws here.
		Bundle extra = getIntent().getExtras();
		loginField.setText( extra.getString( ManageAccountActivity.EXTRA_LOGIN ) );
	}

	public void sumbitButtonClick( View v )
	{
		new ChangeLoginTask( this ).execute();
	}
}
