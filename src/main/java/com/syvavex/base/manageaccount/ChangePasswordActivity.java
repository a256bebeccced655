/*
 * Collects old, new and confirmation passwords, none prefilled, and starts ChangePasswordTask only
 * once all three are non-empty and the new password matches its confirmation.
 */
package com.syvavex.base.manageaccount;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.syvavex.base.BaseActivity;
import com.syvavex.base.IdResources;
import com.syvavex.base.LayoutResources;
import com.syvavex.base.StringResources;
import com.zenberel.utils.MessageBox;

public class ChangePasswordActivity extends BaseActivity {

	EditText oldPasswordField, newPasswordField, confirmPasswordField;
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( LayoutResources.change_password );
		oldPasswordField = ( EditText ) findViewById( IdResources.old_password_field );
		newPasswordField = ( EditText ) findViewById( IdResources.new_password_field );
		confirmPasswordField = ( EditText ) findViewById( IdResources.confirm_password_field );
	}
	
	public void sumbitButtonClick( View v )
	{
		boolean isOk = true;
		// Emptiness is checked first, so a new "abc" with an empty confirmation reports
		// empty_fields, not a mismatch; the old password is only checked for being non-empty.
		if( oldPasswordField.getText().length() == 0 || newPasswordField.getText().length() == 0 || confirmPasswordField.getText().length() == 0 ) {
			isOk = false;
			MessageBox.show( this, StringResources.error_title, StringResources.empty_fields );
		} else if( !newPasswordField.getText().toString().equals( confirmPasswordField.getText().toString() ) ) {
			isOk = false;
			MessageBox.show( this, StringResources.error_title, StringResources.passwords_mismatch );
		}
		if( isOk ) {	
			new ChangePasswordTask( this ).execute();
		}
	}
	
	/**
	 * Runs the same two checks as sumbitButtonClick, shows the same message on failure and returns
	 * whether the task may start.
	 */
	private boolean validateFields()
	{
		boolean isOk = true;
		if( oldPasswordField.getText().length() == 0 || newPasswordField.getText().length() == 0 || confirmPasswordField.getText().length() == 0 ) {
			isOk = false;
			MessageBox.show( this, StringResources.error_title, StringResources.empty_fields );
		} else if( !newPasswordField.getText().toString().equals( confirmPasswordField.getText().toString() ) ) {
			isOk = false;
			MessageBox.show( this, StringResources.error_title, StringResources.passwords_mismatch );
		}
		return isOk;
	}
}
