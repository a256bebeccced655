package com.syvavex.base.authorization;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.syvavex.base.BaseActivity;
import com.syvavex.base.manageaccount.AddressOptions;
import com.syvavex.base.manageaccount.ManageAccountActivity;
import com.syvavex.base.support.WebViewActivity;
import com.zenberel.utils.CenteredListView;
import com.zenberel.utils.DIPConvertor;
import com.zenberel.utils.MessageBox;

/**
 * Activity where a user can signup for vip features 
 */
public class VipSignupActivity extends BaseActivity
{

	/**
	 * Intent extra keys read by codeClick and forwarded to ConfirmSignupActivity. Either one is
	 * null when the launching intent lacks it.
	 */
	public final static String LOGIN_EXTRA = "login";
	public final static String PASSWORD_EXTRA = "password";
	
    Button nextButton;
    Button choiceButton;
    Button cardTypeButton;
    Button expiryButton;
    Button countryButton;
    Button submitButton;
    EditText loginField;
    EditText passwordField;
    EditText confirmPasswordField;
    EditText addressField;
    EditText cityField;
    EditText zipField;
    EditText cardNumberField;
    EditText cardCodeField;
    EditText firstNameField;
    CheckBox termsCheckBox;
    ViewGroup nameSection;
    ViewGroup addressSection;
    ViewGroup cardSection;
    ViewGroup termsSection;
    ViewGroup accountSection;
    TextView headerLabel;
    String errorMessage = "";
    
    String[] choices;
    
    VipStringListAdapter cardTypeAdapter;
    VipStringListAdapter cardExpiryAdapter;
    
    CenteredListView cardTypeList;
    CenteredListView cardExpiryList;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
	{
    	super.onCreate(savedInstanceState);
        
    	setContentView(com.syvavex.base.LayoutResources.vip_signup_activity);
    	
    	// The two entries from resources are the items of the single-choice dialog opened by
    	// choiceButton.
    	choices = new String[2];
    	
    	choices[0] = getString(com.syvavex.base.ResourceIds2.vip_choice_first);
    	choices[1] = getString(com.syvavex.base.ResourceIds2.vip_choice_second);

    	nextButton = (Button)findViewById(com.syvavex.base.IdResources.next_button);
    	
    	choiceButton = (Button)findViewById(com.syvavex.base.IdResources.choice_button);

    	cardTypeButton = (Button)findViewById(com.syvavex.base.IdResources.card_type_button);

    	expiryButton = (Button)findViewById(com.syvavex.base.IdResources.expiry_button);
    	countryButton = (Button)findViewById(com.syvavex.base.IdResources.country_button);
    	submitButton = (Button)findViewById(com.syvavex.base.IdResources.submit_button);
    	
    	firstNameField = (EditText)findViewById(com.syvavex.base.IdResources.first_name_field);
    	
    	loginField = (EditText)findViewById(com.syvavex.base.IdResources.login_field);

    	passwordField = (EditText)findViewById(com.syvavex.base.IdResources.vip_password_field);

    	confirmPasswordField = (EditText)findViewById(com.syvavex.base.IdResources.confirm_password_field);

    	addressField = (EditText)findViewById(com.syvavex.base.IdResources.address_field);

    	cityField = (EditText)findViewById(com.syvavex.base.IdResources.city_field);

    	zipField = (EditText)findViewById(com.syvavex.base.IdResources.zip_field);

    	cardNumberField = (EditText)findViewById(com.syvavex.base.IdResources.card_number_field);

    	cardCodeField = (EditText)findViewById(com.syvavex.base.IdResources.card_code_field);

    	termsCheckBox = (CheckBox)findViewById(com.syvavex.base.IdResources.terms_checkbox);
    	headerLabel = (TextView)findViewById(com.syvavex.base.IdResources.header_label);
    	
    	accountSection = (ViewGroup)findViewById(com.syvavex.base.IdResources.account_section);
    	nameSection = (ViewGroup)findViewById(com.syvavex.base.IdResources.name_section);
    	
	    addressSection = (ViewGroup)findViewById(com.syvavex.base.IdResources.address_section);
	    cardSection = (ViewGroup)findViewById(com.syvavex.base.IdResources.card_section);
	    termsSection = (ViewGroup)findViewById(com.syvavex.base.IdResources.terms_section);
    	
    	// Editor action on the login field is handled by VipEditorActionListener.
    	loginField.setOnEditorActionListener(new VipEditorActionListener(this));
    	
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	LayoutInflater inflater = LayoutInflater.from(VipSignupActivity.this);
    	
    	// Get the layout of the dialog.
    	View dialogLayout = inflater.inflate(com.syvavex.base.LayoutResources.list_picker_dialog, null);
    	// Get the list inside the dialog.
    	cardTypeList = (CenteredListView)dialogLayout.findViewById(com.syvavex.base.IdResources.picker_list);
    	
    	// This picker lists the country options, and its OK button goes to
    	// VipCountrySelectListener. It is opened by cardTypeButton.
    	cardTypeAdapter = new VipStringListAdapter(this, this, AddressOptions.getCountryOptions());
    	cardTypeList.setAdapter(cardTypeAdapter);
    	cardTypeList.setCellHeight(DIPConvertor.dptopx(48));
    	// The list and the adapter both start at index 0, so the highlighted row and the stored
    	// selection agree before any scrolling.
    	cardTypeList.setSelectedIndex(0);
    	cardTypeAdapter.setSelectedPosition(0);
    	cardTypeList.setInfinite(false);
    	builder.setCancelable(true);
    	builder.setView(dialogLayout);
    	AlertDialog popup = builder.setPositiveButton(com.syvavex.base.ResourceIds2.ok, new VipCountrySelectListener(this)).setNegativeButton(com.syvavex.base.ResourceIds2.cancel, null).create();

    	
    	cardTypeList.setOnItemSelectedListener(new VipCountryListListener(this));
    	
    	
    	builder = new AlertDialog.Builder(this);
    	inflater = LayoutInflater.from(VipSignupActivity.this);
    	
    	// Get the layout of the dialog.
    	dialogLayout = inflater.inflate(com.syvavex.base.LayoutResources.list_picker_dialog, null);
    	// Get the list inside the dialog.
    	cardExpiryList = (CenteredListView)dialogLayout.findViewById(com.syvavex.base.IdResources.picker_list);
    	
    	// This picker lists the state options, and its OK button goes to VipStateSelectListener.
    	// It is opened by expiryButton.
    	cardExpiryAdapter = new VipStringListAdapter(this, this, AddressOptions.getStateOptions());
    	cardExpiryList.setAdapter(cardExpiryAdapter);
    	cardExpiryList.setCellHeight(DIPConvertor.dptopx(48));
    	cardExpiryList.setSelectedIndex(0);
    	cardExpiryAdapter.setSelectedPosition(0);
    	cardExpiryList.setInfinite(false);
    	builder.setCancelable(true);
    	builder.setView(dialogLayout);
    	AlertDialog popup2 = builder.setPositiveButton(com.syvavex.base.ResourceIds2.ok, new VipStateSelectListener(this)).setNegativeButton(com.syvavex.base.ResourceIds2.cancel, null).create();

    	
    	cardExpiryList.setOnItemSelectedListener(new VipStateListListener(this));
    	
    	
    	AlertDialog popup3 = (new AlertDialog.Builder(this)).setSingleChoiceItems(choices, -1, new VipGenderPickListener(this)).create();
    	// The items are ManageAccountActivity.SECRET_QUESTIONS. This dialog is opened by
    	// countryButton.
    	AlertDialog popup4 = new AlertDialog.Builder(this).setSingleChoiceItems(ManageAccountActivity.SECRET_QUESTIONS, -1, new VipQuestionPickListener(this)).create();

    	
    	
    	// Each button opens exactly one of the four dialogs built above. cardTypeButton opens the
    	// country list, expiryButton the state list, countryButton the questions, and choiceButton
    	// the choices.
    	cardTypeButton.setOnClickListener(new VipDialogOpenListener(this, popup));

    	expiryButton.setOnClickListener(new VipDialogShowListener(this, popup2));

    	countryButton.setOnClickListener(new VipAlertShowListener(this, popup4));
    	
    	choiceButton.setOnClickListener(new VipAlertOpenListener(this, popup3));

    }
    
    
    /**
     * Closes the VIP signup screen.
     * @param v The view that triggered this event.
     */
	public void cancelButtonClick(View v)
	{
		finish();
	}
	
	/**
	 * Validation runs in stages: required fields non-empty, then the two passwords equal, then
	 * terms accepted. Each stage runs only if the previous one passed, so message holds the first
	 * failure. The register task starts only when all stages pass.
	 */
	public void sumbitButtonClick(View v)
	{
		boolean goodValues = false;
		String message = null;
		
		// The required set is the three picker buttons (choice, card type, country) and the name,
		// login, both password, address, city and zip fields. A picker button counts as filled
		// once its text is non-empty.
		if(choiceButton.getText().length() > 0 &&
		   cardTypeButton.getText().length() > 0 && 
		   countryButton.getText().length() > 0 && 
	    	firstNameField.getText().length() > 0 &&
	    	loginField.getText().length() > 0 &&
			passwordField.getText().length() > 0 && 
			confirmPasswordField.getText().length() > 0 && 
			addressField.getText().length() > 0 &&   
			cityField.getText().length() > 0 && 
			zipField.getText().length() > 0)
		{
			goodValues = true;
		}
		else
		{
			message = getResources().getString(com.syvavex.base.ResourceIds2.vip_fields_missing);
		}

		if(goodValues)
		{
			// equals is an exact, case-sensitive comparison of the two password fields.
			if(!confirmPasswordField.getText().toString().equals(passwordField.getText().toString()))
			{
				message = getResources().getString(com.syvavex.base.ResourceIds2.vip_password_mismatch);
				goodValues = false;
			}
		}
		
		if(goodValues)
		{
			if(!termsCheckBox.isChecked())
			{
				message = getResources().getString(com.syvavex.base.ResourceIds2.vip_terms_not_accepted);
				goodValues = false;
			}
		}
		
		if(goodValues)
		{
			(new VipRegisterTask(this)).execute();
		}
		else
		{
			MessageBox.show(this, "Error", message);
		}
	}
	
	public void termsButtonClick(View v)
	{
		Intent webViewSupport = new Intent(VipSignupActivity.this, WebViewActivity.class);
		// The page address is passed as the extra's key, with true as its value.
		webViewSupport.putExtra(WebViewActivity.TERMS_URL, true);
		startActivity(webViewSupport);
	}
	
	/**
	 * Forwards the login and password this screen was started with, not the values typed into its
	 * fields.
	 */
	public void codeClick(View v)
	{
		Intent confirmActivity = new Intent(this, ConfirmSignupActivity.class);
		confirmActivity.putExtra("username", getIntent().getStringExtra(LOGIN_EXTRA));
		confirmActivity.putExtra("password", getIntent().getStringExtra(PASSWORD_EXTRA));
		startActivity(confirmActivity);
	}
	
	   /**
	    * Builds the same four dialogs and button listeners as onCreate. It replaces cardTypeList,
	    * cardTypeAdapter, cardExpiryList and cardExpiryAdapter with fresh instances.
	    */
	   private void startLoginActivity()
	    {
	    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    	LayoutInflater inflater = LayoutInflater.from(VipSignupActivity.this);
	    	
	    	// Get the layout of the dialog.
	    	View dialogLayout = inflater.inflate(com.syvavex.base.LayoutResources.list_picker_dialog, null);
	    	// Get the list inside the dialog.
	    	cardTypeList = (CenteredListView)dialogLayout.findViewById(com.syvavex.base.IdResources.picker_list);
	    	
	    	cardTypeAdapter = new VipStringListAdapter(this, this, AddressOptions.getCountryOptions());
	    	cardTypeList.setAdapter(cardTypeAdapter);
	    	cardTypeList.setCellHeight(DIPConvertor.dptopx(48));
	    	cardTypeList.setSelectedIndex(0);
	    	cardTypeAdapter.setSelectedPosition(0);
	    	cardTypeList.setInfinite(false);
	    	builder.setCancelable(true);
	    	builder.setView(dialogLayout);
	    	AlertDialog popup = builder.setPositiveButton(com.syvavex.base.ResourceIds2.ok, new VipCountrySelectListener(this)).setNegativeButton(com.syvavex.base.ResourceIds2.cancel, null).create();

	    	
	    	cardTypeList.setOnItemSelectedListener(new VipCountryListListener(this));
	    	
	    	builder = new AlertDialog.Builder(this);
	    	inflater = LayoutInflater.from(VipSignupActivity.this);
	    	
	    	// Get the layout of the dialog.
	    	dialogLayout = inflater.inflate(com.syvavex.base.LayoutResources.list_picker_dialog, null);
	    	// Get the list inside the dialog.
	    	cardExpiryList = (CenteredListView)dialogLayout.findViewById(com.syvavex.base.IdResources.picker_list);
	    	
	    	cardExpiryAdapter = new VipStringListAdapter(this, this, AddressOptions.getStateOptions());
	    	cardExpiryList.setAdapter(cardExpiryAdapter);
	    	cardExpiryList.setCellHeight(DIPConvertor.dptopx(48));
	    	cardExpiryList.setSelectedIndex(0);
	    	cardExpiryAdapter.setSelectedPosition(0);
	    	cardExpiryList.setInfinite(false);
	    	builder.setCancelable(true);
	    	builder.setView(dialogLayout);
	    	AlertDialog popup2 = builder.setPositiveButton(com.syvavex.base.ResourceIds2.ok, new VipStateSelectListener(this)).setNegativeButton(com.syvavex.base.ResourceIds2.cancel, null).create();

	    	
	    	cardExpiryList.setOnItemSelectedListener(new VipStateListListener(this));
	    	
	    	
	    	AlertDialog popup3 = (new AlertDialog.Builder(this)).setSingleChoiceItems(choices, -1, new VipGenderPickListener(this)).create();
	    	AlertDialog popup4 = new AlertDialog.Builder(this).setSingleChoiceItems(ManageAccountActivity.SECRET_QUESTIONS, -1, new VipQuestionPickListener(this)).create();

	    	
	    	
	    	cardTypeButton.setOnClickListener(new VipDialogOpenListener(this, popup));

	    	expiryButton.setOnClickListener(new VipDialogShowListener(this, popup2));

	    	countryButton.setOnClickListener(new VipAlertShowListener(this, popup4));
	    	
	    	choiceButton.setOnClickListener(new VipAlertOpenListener(this, popup3));    	
	    }
}
