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
    Button genderButton;
    Button countryButton;
    Button stateButton;
    Button questionButton;
    Button submitButton;
    EditText lastNameField;
    EditText emailField;
    EditText confirmEmailField;
    EditText answerField;
    EditText cityField;
    EditText streetField;
    EditText zipField;
    EditText provinceField;
    EditText firstNameField;
    CheckBox termsCheckBox;
    ViewGroup nameSection;
    ViewGroup stateSection;
    ViewGroup provinceSection;
    ViewGroup termsSection;
    ViewGroup accountSection;
    TextView headerLabel;
    String errorMessage = "";
    
    String[] genders;
    
    VipStringListAdapter countryAdapter;
    VipStringListAdapter stateAdapter;
    
    CenteredListView countryList;
    CenteredListView stateList;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
	{
    	super.onCreate(savedInstanceState);
        
    	setContentView(com.syvavex.base.LayoutResources.vip_signup_activity);
    	
    	// The two entries from resources are the items of the single-choice dialog opened by
    	// genderButton.
    	genders = new String[2];
    	
    	genders[0] = getString(com.syvavex.base.ResourceIds2.vip_choice_first);
    	genders[1] = getString(com.syvavex.base.ResourceIds2.vip_choice_second);

    	nextButton = (Button)findViewById(com.syvavex.base.IdResources.next_button);
    	
    	genderButton = (Button)findViewById(com.syvavex.base.IdResources.choice_button);

    	countryButton = (Button)findViewById(com.syvavex.base.IdResources.card_type_button);

    	stateButton = (Button)findViewById(com.syvavex.base.IdResources.expiry_button);
    	questionButton = (Button)findViewById(com.syvavex.base.IdResources.country_button);
    	submitButton = (Button)findViewById(com.syvavex.base.IdResources.submit_button);
    	
    	firstNameField = (EditText)findViewById(com.syvavex.base.IdResources.first_name_field);
    	
    	lastNameField = (EditText)findViewById(com.syvavex.base.IdResources.login_field);

    	emailField = (EditText)findViewById(com.syvavex.base.IdResources.vip_password_field);

    	confirmEmailField = (EditText)findViewById(com.syvavex.base.IdResources.confirm_password_field);

    	answerField = (EditText)findViewById(com.syvavex.base.IdResources.address_field);

    	cityField = (EditText)findViewById(com.syvavex.base.IdResources.city_field);

    	streetField = (EditText)findViewById(com.syvavex.base.IdResources.zip_field);

    	zipField = (EditText)findViewById(com.syvavex.base.IdResources.card_number_field);

    	provinceField = (EditText)findViewById(com.syvavex.base.IdResources.card_code_field);

    	termsCheckBox = (CheckBox)findViewById(com.syvavex.base.IdResources.terms_checkbox);
    	headerLabel = (TextView)findViewById(com.syvavex.base.IdResources.header_label);
    	
    	accountSection = (ViewGroup)findViewById(com.syvavex.base.IdResources.account_section);
    	nameSection = (ViewGroup)findViewById(com.syvavex.base.IdResources.name_section);
    	
	    stateSection = (ViewGroup)findViewById(com.syvavex.base.IdResources.address_section);
	    provinceSection = (ViewGroup)findViewById(com.syvavex.base.IdResources.card_section);
	    termsSection = (ViewGroup)findViewById(com.syvavex.base.IdResources.terms_section);
    	
    	// Editor action on the last name field is handled by VipEditorActionListener.
    	lastNameField.setOnEditorActionListener(new VipEditorActionListener(this));
    	
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	LayoutInflater inflater = LayoutInflater.from(VipSignupActivity.this);
    	
    	// Get the layout of the dialog.
    	View dialogLayout = inflater.inflate(com.syvavex.base.LayoutResources.list_picker_dialog, null);
    	// Get the list inside the dialog.
    	countryList = (CenteredListView)dialogLayout.findViewById(com.syvavex.base.IdResources.picker_list);
    	
    	// This picker lists the country options, and its OK button goes to
    	// VipCountrySelectListener. It is opened by countryButton.
    	countryAdapter = new VipStringListAdapter(this, this, AddressOptions.getCountryOptions());
    	countryList.setAdapter(countryAdapter);
    	countryList.setCellHeight(DIPConvertor.dptopx(48));
    	// The list and the adapter both start at index 0, so the highlighted row and the stored
    	// selection agree before any scrolling.
    	countryList.setSelectedIndex(0);
    	countryAdapter.setSelectedPosition(0);
    	countryList.setInfinite(false);
    	builder.setCancelable(true);
    	builder.setView(dialogLayout);
    	AlertDialog countryDialog = builder.setPositiveButton(com.syvavex.base.ResourceIds2.ok, new VipCountrySelectListener(this)).setNegativeButton(com.syvavex.base.ResourceIds2.cancel, null).create();

    	
    	countryList.setOnItemSelectedListener(new VipCountryListListener(this));
    	
    	
    	builder = new AlertDialog.Builder(this);
    	inflater = LayoutInflater.from(VipSignupActivity.this);
    	
    	// Get the layout of the dialog.
    	dialogLayout = inflater.inflate(com.syvavex.base.LayoutResources.list_picker_dialog, null);
    	// Get the list inside the dialog.
    	stateList = (CenteredListView)dialogLayout.findViewById(com.syvavex.base.IdResources.picker_list);
    	
    	// This picker lists the state options, and its OK button goes to VipStateSelectListener.
    	// It is opened by stateButton.
    	stateAdapter = new VipStringListAdapter(this, this, AddressOptions.getStateOptions());
    	stateList.setAdapter(stateAdapter);
    	stateList.setCellHeight(DIPConvertor.dptopx(48));
    	stateList.setSelectedIndex(0);
    	stateAdapter.setSelectedPosition(0);
    	stateList.setInfinite(false);
    	builder.setCancelable(true);
    	builder.setView(dialogLayout);
    	AlertDialog stateDialog = builder.setPositiveButton(com.syvavex.base.ResourceIds2.ok, new VipStateSelectListener(this)).setNegativeButton(com.syvavex.base.ResourceIds2.cancel, null).create();

    	
    	stateList.setOnItemSelectedListener(new VipStateListListener(this));
    	
    	
    	AlertDialog genderDialog = (new AlertDialog.Builder(this)).setSingleChoiceItems(genders, -1, new VipGenderPickListener(this)).create();
    	// The items are ManageAccountActivity.SECRET_QUESTIONS. This dialog is opened by
    	// questionButton.
    	AlertDialog questionDialog = new AlertDialog.Builder(this).setSingleChoiceItems(ManageAccountActivity.SECRET_QUESTIONS, -1, new VipQuestionPickListener(this)).create();

    	
    	
    	// Each button opens exactly one of the four dialogs built above. countryButton opens the
    	// country list, stateButton the state list, questionButton the questions, and genderButton
    	// the genders.
    	countryButton.setOnClickListener(new VipDialogOpenListener(this, countryDialog));

    	stateButton.setOnClickListener(new VipDialogShowListener(this, stateDialog));

    	questionButton.setOnClickListener(new VipAlertShowListener(this, questionDialog));
    	
    	genderButton.setOnClickListener(new VipAlertOpenListener(this, genderDialog));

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
	 * Validation runs in stages: required fields non-empty, then the two emails equal, then
	 * terms accepted. Each stage runs only if the previous one passed, so message holds the first
	 * failure. The register task starts only when all stages pass.
	 */
	public void sumbitButtonClick(View v)
	{
		boolean goodValues = false;
		String message = null;
		
		// The required set is the three picker buttons (gender, country, question) and the name,
		// last name, both email, answer, city and street fields. A picker button counts as filled
		// once its text is non-empty.
		if(genderButton.getText().length() > 0 &&
		   countryButton.getText().length() > 0 && 
		   questionButton.getText().length() > 0 && 
	    	firstNameField.getText().length() > 0 &&
	    	lastNameField.getText().length() > 0 &&
			emailField.getText().length() > 0 && 
			confirmEmailField.getText().length() > 0 && 
			answerField.getText().length() > 0 &&   
			cityField.getText().length() > 0 && 
			streetField.getText().length() > 0)
		{
			goodValues = true;
		}
		else
		{
			message = getResources().getString(com.syvavex.base.ResourceIds2.vip_fields_missing);
		}

		if(goodValues)
		{
			// equals is an exact, case-sensitive comparison of the two email fields.
			if(!confirmEmailField.getText().toString().equals(emailField.getText().toString()))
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
		confirmActivity.putExtra(ConfirmSignupActivity.USERNAME_KEY, getIntent().getStringExtra(LOGIN_EXTRA));
		confirmActivity.putExtra(ConfirmSignupActivity.PASSWORD_KEY, getIntent().getStringExtra(PASSWORD_EXTRA));
		startActivity(confirmActivity);
	}
	
	   /**
	    * Builds the same four dialogs and button listeners as onCreate. It replaces countryList,
	    * countryAdapter, stateList and stateAdapter with fresh instances.
	    */
	   private void buildPickerDialogs()
	    {
	    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    	LayoutInflater inflater = LayoutInflater.from(VipSignupActivity.this);
	    	
	    	// Get the layout of the dialog.
	    	View dialogLayout = inflater.inflate(com.syvavex.base.LayoutResources.list_picker_dialog, null);
	    	// Get the list inside the dialog.
	    	countryList = (CenteredListView)dialogLayout.findViewById(com.syvavex.base.IdResources.picker_list);
	    	
	    	countryAdapter = new VipStringListAdapter(this, this, AddressOptions.getCountryOptions());
	    	countryList.setAdapter(countryAdapter);
	    	countryList.setCellHeight(DIPConvertor.dptopx(48));
	    	countryList.setSelectedIndex(0);
	    	countryAdapter.setSelectedPosition(0);
	    	countryList.setInfinite(false);
	    	builder.setCancelable(true);
	    	builder.setView(dialogLayout);
	    	AlertDialog countryDialog = builder.setPositiveButton(com.syvavex.base.ResourceIds2.ok, new VipCountrySelectListener(this)).setNegativeButton(com.syvavex.base.ResourceIds2.cancel, null).create();

	    	
	    	countryList.setOnItemSelectedListener(new VipCountryListListener(this));
	    	
	    	builder = new AlertDialog.Builder(this);
	    	inflater = LayoutInflater.from(VipSignupActivity.this);
	    	
	    	// Get the layout of the dialog.
	    	dialogLayout = inflater.inflate(com.syvavex.base.LayoutResources.list_picker_dialog, null);
	    	// Get the list inside the dialog.
	    	stateList = (CenteredListView)dialogLayout.findViewById(com.syvavex.base.IdResources.picker_list);
	    	
	    	stateAdapter = new VipStringListAdapter(this, this, AddressOptions.getStateOptions());
	    	stateList.setAdapter(stateAdapter);
	    	stateList.setCellHeight(DIPConvertor.dptopx(48));
	    	stateList.setSelectedIndex(0);
	    	stateAdapter.setSelectedPosition(0);
	    	stateList.setInfinite(false);
	    	builder.setCancelable(true);
	    	builder.setView(dialogLayout);
	    	AlertDialog stateDialog = builder.setPositiveButton(com.syvavex.base.ResourceIds2.ok, new VipStateSelectListener(this)).setNegativeButton(com.syvavex.base.ResourceIds2.cancel, null).create();

	    	
	    	stateList.setOnItemSelectedListener(new VipStateListListener(this));
	    	
	    	
	    	AlertDialog genderDialog = (new AlertDialog.Builder(this)).setSingleChoiceItems(genders, -1, new VipGenderPickListener(this)).create();
	    	AlertDialog questionDialog = new AlertDialog.Builder(this).setSingleChoiceItems(ManageAccountActivity.SECRET_QUESTIONS, -1, new VipQuestionPickListener(this)).create();

	    	
	    	
	    	countryButton.setOnClickListener(new VipDialogOpenListener(this, countryDialog));

	    	stateButton.setOnClickListener(new VipDialogShowListener(this, stateDialog));

	    	questionButton.setOnClickListener(new VipAlertShowListener(this, questionDialog));
	    	
	    	genderButton.setOnClickListener(new VipAlertOpenListener(this, genderDialog));    	
	    }
}
