/*
 * Lets the user edit a postal address. onCreate fills country, state, city, province, street and
 * postal code from intent extras. It then builds two picker dialogs, one over
 * AddressOptions.getCountryOptions() and one over AddressOptions.getStateOptions(), each a
 * CenteredListView backed by a SelectableListAdapter, and the country and state buttons open them
 * through opener listeners. For "USA" the state button replaces the province label and field; for
 * any other country the state button is hidden. The fields have package access, and every
 * listener, adapter and ChangeAddressTask is handed the activity itself.
 */
package com.syvavex.base.manageaccount;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syvavex.base.BaseActivity;
import com.syvavex.base.IdResources;
import com.syvavex.base.LayoutResources;
import com.syvavex.base.StringResources;
import com.zenberel.utils.CenteredListView;
import com.zenberel.utils.DIPConvertor;

public class ChangeAddressActivity extends BaseActivity {

	/**
	 * countryButton and stateButton show their current value as button text and also open the two
	 * picker dialogs.
	 */
	Button countryButton, stateButton;
	EditText cityField, provinceField, postalCodeField, addressField;
	TextView provinceLabel, stateLabel;
	SelectableListAdapter countryAdapter, stateAdapter;
	CenteredListView countryList, stateList;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( LayoutResources.change_address );		
		countryButton = ( Button ) findViewById( IdResources.country_button );
		stateButton = ( Button ) findViewById( IdResources.state_button );
		cityField = ( EditText ) findViewById( IdResources.city_field );
		provinceLabel = ( TextView ) findViewById( IdResources.province_label );
		provinceField = ( EditText ) findViewById( IdResources.province_field );
		postalCodeField = ( EditText ) findViewById( IdResources.postal_code_field );
		addressField = ( EditText ) findViewById( IdResources.address_field );
		stateLabel = ( TextView ) findViewById( IdResources.state_label );
		// The intent must carry extras. A missing bundle makes onCreate throw before any listener
		// is attached; a null country is treated as any country other than "USA".
		Bundle extra = getIntent().getExtras();
		// Each value comes straight from the bundle, so a key absent from the extras gives a null
		// string for that view.
		countryButton.setText( extra.getString( ManageAccountActivity.EXTRA_COUNTRY ) );
		stateButton.setText( extra.getString( ManageAccountActivity.EXTRA_STATE ) );
		cityField.setText( extra.getString( ManageAccountActivity.EXTRA_CITY ) );
		provinceField.setText( extra.getString( ManageAccountActivity.EXTRA_PROVINCE ) );
		addressField.setText( extra.getString( ManageAccountActivity.EXTRA_ADDRESS ) );	
		postalCodeField.setText( extra.getString( ManageAccountActivity.EXTRA_POSTAL_CODE ) );
		if( "USA".equals( extra.getString( ManageAccountActivity.EXTRA_COUNTRY ) ) ) {
			// In the USA case the label takes the US wording and the province label and field are
			// hidden, because the state is picked from the list instead of typed.
			stateLabel.setText( getResources().getString( StringResources.state_label_usa ) );
			stateButton.setVisibility( View.VISIBLE );
			provinceLabel.setVisibility( View.GONE );
			provinceField.setVisibility( View.GONE );
		} else {
			// Outside the USA the province label and field keep the visibility set in the layout,
			// and the state label keeps its layout text.
			stateButton.setVisibility( View.GONE );
		}
		// create country select alert dialog
		AlertDialog.Builder countryBuilder = new AlertDialog.Builder( this );
		LayoutInflater inflater = LayoutInflater.from( this );
		View listView = inflater.inflate( LayoutResources.centered_list_dialog, null );
		countryList = ( CenteredListView ) listView.findViewById( IdResources.centered_list );
		countryAdapter = new SelectableListAdapter( this, this, AddressOptions.getCountryOptions() );
		countryList.setAdapter( countryAdapter );
		// Row height is 48 dp passed through DIPConvertor.dptopx before it reaches the list.
		countryList.setCellHeight( DIPConvertor.dptopx( 48 ) );
		// The list and its adapter are both set to index 0 so they agree on the starting item; the
		// first option is preselected whatever country the extras held.
		countryList.setSelectedIndex( 0 );
		countryAdapter.setSelectedIndex( 0 );
		countryList.setInfinite( false );
		countryBuilder.setCancelable( true );
		countryBuilder.setView( listView );
		// OK hands the choice to CountrySelectListener; Cancel has no listener, so it only
		// dismisses the dialog and leaves the button text as it was.
		AlertDialog countryDialog = countryBuilder.setPositiveButton( StringResources.ok, new CountrySelectListener( this ) )
				.setNegativeButton( StringResources.cancel, null )
				.create(); 
		// Item selection on the list is reported to CountryItemSelectedListener, apart from the OK
		// handler above.
		countryList.setOnItemSelectedListener( new CountryItemSelectedListener( this ) );
		// create state select alert dialog
		AlertDialog.Builder stateBuilder = new AlertDialog.Builder( this );
		inflater = LayoutInflater.from( this );
		listView = inflater.inflate( LayoutResources.centered_list_dialog, null );
		stateList = ( CenteredListView ) listView.findViewById( IdResources.centered_list );
		stateAdapter = new SelectableListAdapter( this, this, AddressOptions.getStateOptions() );
		stateList.setAdapter( stateAdapter );
		stateList.setCellHeight( DIPConvertor.dptopx( 48 ) );
		stateList.setSelectedIndex( 0 );
		stateAdapter.setSelectedIndex( 0 );
		stateList.setInfinite( false );
		stateBuilder.setCancelable( true );
		stateBuilder.setView( listView );
		// The state dialog is wired like the country one, with StateSelectListener for OK and
		// StateItemSelectedListener for list selection.
		AlertDialog stateDialog = stateBuilder.setPositiveButton( StringResources.ok, new StateSelectListener( this ) )
				.setNegativeButton( StringResources.cancel, null )
				.create();
		stateList.setOnItemSelectedListener( new StateItemSelectedListener(this) );
		// Both dialogs are built once in onCreate and passed to the openers; clicks do not build
		// new dialogs here.
		countryButton.setOnClickListener( new CountryDialogOpener( this, countryDialog ) );
		stateButton.setOnClickListener( new StateDialogOpener( this, stateDialog ) );
	}

	public void sumbitButtonClick( View v )
	{
		// No field is checked before the task starts; it is given the activity itself.
		new ChangeAddressTask( this ).execute();
	}

	/**
	 * Binds the same views as onCreate and fills them from the intent extras with the same USA
	 * rule; setContentView(LayoutResources.change_address) must run first, and a missing extras
	 * bundle makes it throw.
	 */
	private void bindViewsFromExtras()
	{
		countryButton = ( Button ) findViewById( IdResources.country_button );
		stateButton = ( Button ) findViewById( IdResources.state_button );
		cityField = ( EditText ) findViewById( IdResources.city_field );
		provinceLabel = ( TextView ) findViewById( IdResources.province_label );
		provinceField = ( EditText ) findViewById( IdResources.province_field );
		postalCodeField = ( EditText ) findViewById( IdResources.postal_code_field );
		addressField = ( EditText ) findViewById( IdResources.address_field );
		stateLabel = ( TextView ) findViewById( IdResources.state_label );
		Bundle extra = getIntent().getExtras();
		countryButton.setText( extra.getString( ManageAccountActivity.EXTRA_COUNTRY ) );
		stateButton.setText( extra.getString( ManageAccountActivity.EXTRA_STATE ) );
		cityField.setText( extra.getString( ManageAccountActivity.EXTRA_CITY ) );
		provinceField.setText( extra.getString( ManageAccountActivity.EXTRA_PROVINCE ) );
		addressField.setText( extra.getString( ManageAccountActivity.EXTRA_ADDRESS ) );	
		postalCodeField.setText( extra.getString( ManageAccountActivity.EXTRA_POSTAL_CODE ) );
		// With the constant on the left, a null country falls to the else branch without an
		// exception.
		if( "USA".equals( extra.getString( ManageAccountActivity.EXTRA_COUNTRY ) ) ) {
			stateLabel.setText( getResources().getString( StringResources.state_label_usa ) );
			stateButton.setVisibility( View.VISIBLE );
			provinceLabel.setVisibility( View.GONE );
			provinceField.setVisibility( View.GONE );
		} else {
			stateButton.setVisibility( View.GONE );
		}
	}

	/**
	 * Builds both picker dialogs and attaches their openers to the country and state buttons, so
	 * those two buttons must be bound beforehand or the last two calls throw a
	 * NullPointerException.
	 */
	private void createDialogs() {
		// create country select alert dialog
		AlertDialog.Builder countryBuilder = new AlertDialog.Builder( this );
		LayoutInflater inflater = LayoutInflater.from( this );
		View listView = inflater.inflate( LayoutResources.centered_list_dialog, null );
		countryList = ( CenteredListView ) listView.findViewById( IdResources.centered_list );
		countryAdapter = new SelectableListAdapter( this, this, AddressOptions.getCountryOptions() );
		countryList.setAdapter( countryAdapter );
		countryList.setCellHeight( DIPConvertor.dptopx( 48 ) );
		countryList.setSelectedIndex( 0 );
		countryAdapter.setSelectedIndex( 0 );
		countryList.setInfinite( false );
		countryBuilder.setCancelable( true );
		countryBuilder.setView( listView );
		AlertDialog countryDialog = countryBuilder.setPositiveButton( StringResources.ok, new CountrySelectListener( this ) )
				.setNegativeButton( StringResources.cancel, null )
				.create(); 
		countryList.setOnItemSelectedListener( new CountryItemSelectedListener( this ) );
		// create state select alert dialog
		AlertDialog.Builder stateBuilder = new AlertDialog.Builder( this );
		inflater = LayoutInflater.from( this );
		listView = inflater.inflate( LayoutResources.centered_list_dialog, null );
		stateList = ( CenteredListView ) listView.findViewById( IdResources.centered_list );
		stateAdapter = new SelectableListAdapter( this, this, AddressOptions.getStateOptions() );
		stateList.setAdapter( stateAdapter );
		stateList.setCellHeight( DIPConvertor.dptopx( 48 ) );
		stateList.setSelectedIndex( 0 );
		stateAdapter.setSelectedIndex( 0 );
		stateList.setInfinite( false );
		stateBuilder.setCancelable( true );
		stateBuilder.setView( listView );
		AlertDialog stateDialog = stateBuilder.setPositiveButton( StringResources.ok, new StateSelectListener( this ) )
				.setNegativeButton( StringResources.cancel, null )
				.create();
		stateList.setOnItemSelectedListener( new StateItemSelectedListener(this) );
		countryButton.setOnClickListener( new CountryDialogOpener( this, countryDialog ) );
		stateButton.setOnClickListener( new StateDialogOpener( this, stateDialog ) );
	}
}
