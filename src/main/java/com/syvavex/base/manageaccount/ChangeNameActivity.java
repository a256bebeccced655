/*
 * Prefills the first and last name fields from the EXTRA_FIRSTNAME and EXTRA_LASTNAME extras, and
 * on submit starts ChangeNameTask with the activity without checking the fields.
 */
package com.syvavex.base.manageaccount;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.syvavex.base.BaseActivity;
import com.syvavex.base.IdResources;
import com.syvavex.base.LayoutResources;

public class ChangeNameActivity extends BaseActivity {

	EditText firstNameField, lastNameField;
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( LayoutResources.change_name );
		firstNameField = ( EditText ) findViewById( IdResources.first_name_field );
		lastNameField = ( EditText ) findViewById( IdResources.last_name_field );
		// Both names come from one bundle, which must exist; an absent key gives a null string for
		// that field.
		Bundle extra = getIntent().getExtras();
		firstNameField.setText( extra.getString( ManageAccountActivity.EXTRA_FIRSTNAME ) );
		lastNameField.setText( extra.getString( ManageAccountActivity.EXTRA_LASTNAME ) );
	}

	public void sumbitButtonClick( View v )
	{
		new ChangeNameTask( this ).execute();
	}
}
