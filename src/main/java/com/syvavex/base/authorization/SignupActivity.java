/*
 * Builds the account creation screen, checks its form and starts a RegisterTask when the form
 * passes. onCreate binds the views, fills the referral field from an asset or saved preferences,
 * and builds a year picker dialog whose OK button copies the chosen year onto birthYearButton
 * through BirthYearClickListener. The package-visible view and task fields are shared with helper
 * classes: NameCheckRunnable and NameAvailabilityTask use nameCheckTask, nameField and
 * statusLabel, and BirthYearClickListener reads yearAdapter. onCreate must bind every view before
 * it calls loadCaptcha, and onPause cancels any registration still running.
 */
package com.syvavex.base.authorization;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvavex.base.BaseActivity;
import com.zenberel.utils.CenteredListView;
import com.zenberel.utils.DIPConvertor;
import com.zenberel.utils.InputStreamUtils;
import com.zenberel.utils.MessageBox;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Activity where a user can create an account, enter a username, password,
 * captcha answer and birth year.
 */
public class SignupActivity extends BaseActivity
{
    /**
     * NameAvailabilityTask writes the availability result here in green or red, and the name check
     * in this class writes to it as well.
     */
    TextView statusLabel;
    TextView captchaFailedLabel;
    TextView passwordStatus;
    TextView captchaAnswerField;
    TextView captchaAnswerLabel;
    TextView passwordField;
    TextView confirmField;
    ImageView captchaImage;
    EditText nameField;
    EditText referralField;
    Button birthYearButton;
    TextView birthYearError;
    
    final Handler uiHandler = new Handler();
    /**
     * Each run cancels the current nameCheckTask, if there is one, and starts a new
     * NameAvailabilityTask, so nameCheckTask always refers to the latest check.
     */
    final Runnable nameCheckRunnable = new NameCheckRunnable(this);
    
    /**
     * Set by NameCheckRunnable and set back to null by NameAvailabilityTask once the result is
     * shown.
     */
    AsyncTask nameCheckTask;
    /**
     * Kept so onPause can cancel a registration that is still running; each valid submit replaces
     * it.
     */
    RegisterTask signupTask;

    /**
     * BirthYearClickListener reads this adapter's selected position to find the year it writes on
     * birthYearButton.
     */
    YearListAdapter yearAdapter;

    String captchaKey = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
	
        super.onCreate(savedInstanceState);
        setContentView(com.syvavex.base.LayoutResources.signup_activity);
        
        // Bound to the view with id birth_year_label; loadCaptcha hides it, and a tap on it goes
        // to CaptchaRetryListener.
        captchaFailedLabel = (TextView)findViewById(com.syvavex.base.IdResources.birth_year_label);

        nameField = (EditText)findViewById(com.syvavex.base.IdResources.name_field);

		captchaImage = (ImageView)findViewById(com.syvavex.base.IdResources.progress_icon);
		statusLabel = (TextView)findViewById(com.syvavex.base.IdResources.status_label);

    	birthYearButton = (Button)findViewById(com.syvavex.base.IdResources.birth_year_button);
        statusLabel.setText(getResources().getString(com.syvavex.base.ResourceIds2.signup_status_default));
        statusLabel.setTextColor(Color.BLACK);
        

    	// Bound to the view with id email_field; the form checks this field last and shows the
    	// signup_email_missing message when it is empty.
    	captchaAnswerField = (TextView)findViewById(com.syvavex.base.IdResources.email_field);
    	captchaAnswerLabel = (TextView)findViewById(com.syvavex.base.IdResources.email_label);

    	passwordStatus = (TextView)findViewById(com.syvavex.base.IdResources.password_status);
    	passwordField = (TextView) findViewById(com.syvavex.base.IdResources.password_field);
    	confirmField = (TextView) findViewById(com.syvavex.base.IdResources.confirm_field);

    	
    	birthYearError = (TextView) findViewById(com.syvavex.base.IdResources.birth_year_error);
    	referralField = (EditText)findViewById(com.syvavex.base.IdResources.referral_field);

    	String referral = null;
    	
    	try
    	{
    		// A missing or unreadable asset throws, and the empty catch leaves referral null, so
    		// the saved preference below is used instead.
    		referral = InputStreamUtils.toString(this.getAssets().open("recommender.txt"));
    	}
    	catch(Exception ex)
    	{
    		
    	}
    	
    	if(TextUtils.isEmpty(referral))
    	{
    		// The preference is read only when the asset gave no text, so the asset takes
    		// precedence over the stored value.
    		SharedPreferences prefs = this.getSharedPreferences("referral.settings", MODE_PRIVATE);
    		referral = prefs.getString("referral", null);
    	}
    	
    	if(!TextUtils.isEmpty(referral))
    	{
    		// A referral found in either place is shown and the field is disabled, so the user
    		// can't edit it.
    		referralField.setText(referral);
    		referralField.setEnabled(false);
    	}

    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	LayoutInflater inflater = LayoutInflater.from(SignupActivity.this);

    	// Get the layout of the dialog.
    	View dialogLayout = inflater.inflate(com.syvavex.base.LayoutResources.list_picker_dialog, null);
    	// Get the year list inside the dialog.
    	CenteredListView yearList = (CenteredListView)dialogLayout.findViewById(com.syvavex.base.IdResources.picker_list);
    	Integer year;

    	GregorianCalendar now = new GregorianCalendar();

    	// Index halfway through the list built below, so the picker opens mid-range; for a current
    	// year 100 after 1923 the list has 101 entries and index 50 selects 1973.
    	int nextIndex = (now.get(Calendar.YEAR) - 1923) / 2;

    	List<Integer> list = new ArrayList<Integer>();

    	// The bound is inclusive, so the list runs from 1923 up to the current year, and index i
    	// holds 1923 + i.
    	for (year = 1923; year <= now.get(Calendar.YEAR); ++year)
    	{
    		list.add(year);
    	}

    	yearAdapter = new YearListAdapter(this,this, list);
    	yearList.setAdapter(yearAdapter);
    	yearList.setCellHeight(DIPConvertor.dptopx(48));
    	// The list and the adapter get the same index, so pressing OK without scrolling puts the
    	// middle year on the button.
    	yearList.setSelectedIndex(nextIndex);
    	yearAdapter.setSelectedPosition(nextIndex);
    	yearList.setInfinite(false);
    	builder.setCancelable(true);
    	builder.setView(dialogLayout);
    	builder.setTitle(SignupActivity.this.getString(com.syvavex.base.ResourceIds2.signup_birth_year_title));
    	// OK copies the selected year onto birthYearButton; Cancel has no listener and only closes
    	// the dialog, leaving the button text as it was.
    	AlertDialog yearDialog = builder.setPositiveButton(SignupActivity.this.getString(com.syvavex.base.ResourceIds2.ok), new BirthYearClickListener(this)).setNegativeButton(com.syvavex.base.ResourceIds2.cancel, null).create();

    	yearList.setOnItemSelectedListener(new SignupYearSelectListener(this));

    	// Retries go through CaptchaRetryListener when the failure label is tapped.
    	captchaFailedLabel.setOnClickListener(new CaptchaRetryListener(this));
    	birthYearButton.setOnClickListener(new SignupDialogShowListener(this, yearDialog));

    	nameField.addTextChangedListener(new SignupFieldWatcher(this));

    	confirmField.setOnEditorActionListener(new SignupEditorActionListener(this));

        // This must run after the views above are bound, because it changes the visibility of
        // captchaFailedLabel and captchaImage.
        loadCaptcha();
    }

    /**
     * Cancels the signup task when the screen is paused.
     */
    @Override
    protected void onPause()
    {
    	super.onPause();
    	// Only the registration task is cancelled here; cancel(true) also interrupts it if
    	// doInBackground is running.
    	if (signupTask != null)
    	{
    		signupTask.cancel(true);
    	}
    }

    /**
     * Starts the captcha load task, showing the captcha image in place of the failure label.
     */
    public final void loadCaptcha()
    {
  		// The label is hidden and the captcha image shown before the task starts, so the image is
  		// up for the whole load.
  		CaptchaLoadTask  task = new CaptchaLoadTask(this);
		
		captchaFailedLabel.setVisibility(View.GONE);
		captchaImage.setVisibility(View.VISIBLE);
		task.execute();
    }
    
    
    /**
     * Closes the account creation screen.
     * @param v The view that was clicked to trigger this event.
     */
    public void closeButtonClick(View v)
    {
        finish();
    }

    /**
     * Method that occurs when a user clicks the Create Account button.
     * @param v The view that triggered this event.
     */
    public void signupButtonClick(View v)
    {
    	// Checks run in a fixed order: name, password length, password match, birth year, captcha.
    	// Only the first failing check is reported, so one submit shows at most one error dialog.
    	boolean isSuccess = true;

    	//check format of data
    	if (nameField.getText().length() == 0)
    	{
        	// Written to statusLabel, the same label the name availability check updates, in red.
        	statusLabel.setText(getResources().getString(com.syvavex.base.ResourceIds2.signup_name_missing));
        	statusLabel.setTextColor(Color.argb(255, 255, 0, 0));
    		MessageBox.show(this, com.syvavex.base.ResourceIds2.error_title, com.syvavex.base.ResourceIds2.signup_fields_missing);
    		isSuccess = false;
    	}
    	else if (passwordField.getText().length()<4)
    	{
        	// Fewer than 4 characters fails, so "abc" is rejected and "abcd" passes.
        	passwordStatus.setText(getResources().getString(com.syvavex.base.ResourceIds2.signup_password_too_short));
        	passwordStatus.setTextColor(Color.argb(255, 255, 0, 0));
    		MessageBox.show(this, com.syvavex.base.ResourceIds2.error_title, com.syvavex.base.ResourceIds2.signup_password_too_short);
    		isSuccess = false;
    	}
    	else
    	{
        	// Resets any earlier error text first, so a stale message doesn't stay after the
        	// length check passes.
        	passwordStatus.setText(getResources().getString(com.syvavex.base.ResourceIds2.signup_password_ok));
        	passwordStatus.setTextColor(Color.BLACK);
    		// compareTo returns 0 only for identical strings, so the check is exact and
    		// case-sensitive.
    		if (passwordField.getText().toString().compareTo(confirmField.getText().toString()) != 0)
    		{
        		passwordStatus.setText(getResources().getString(com.syvavex.base.ResourceIds2.signup_password_mismatch));
        		passwordStatus.setTextColor(Color.argb(255, 255, 0, 0));
    			MessageBox.show(this, com.syvavex.base.ResourceIds2.error_title, com.syvavex.base.ResourceIds2.signup_password_mismatch);
    			isSuccess = false;
    		}
    		else
    		{
        		passwordStatus.setText(getResources().getString(com.syvavex.base.ResourceIds2.signup_password_ok));
        		passwordStatus.setTextColor(Color.BLACK);
    			// Validation treats empty button text as no year chosen; only the picker's OK
    			// writes text onto the button.
    			if (birthYearButton.getText().length() == 0)
    			{
    				birthYearError.setVisibility(View.VISIBLE);
    				birthYearError.setText(getResources().getString(com.syvavex.base.ResourceIds2.signup_birth_year_missing));
    				birthYearError.setTextColor(Color.argb(255, 255, 0, 0));
    				MessageBox.show(this, com.syvavex.base.ResourceIds2.error_title, com.syvavex.base.ResourceIds2.signup_fields_missing);
    				isSuccess = false;
    			}
    			else
    			{
        			birthYearError.setVisibility(View.GONE);
    				birthYearError.setText("");
    				birthYearError.setTextColor(Color.BLACK);
    				if (captchaAnswerField.getText().length() == 0)
    				{
        				// Only the label turns red here; no text on the screen is changed.
        				captchaAnswerLabel.setTextColor(Color.argb(255, 255, 0, 0));
    					MessageBox.show(this, com.syvavex.base.ResourceIds2.error_title, com.syvavex.base.ResourceIds2.signup_email_missing);
    					isSuccess = false;
    				}
    				else
    				{
        				captchaAnswerLabel.setTextColor(Color.BLACK);
    				}
    			}
    		}
    	}

    	//If all fields are good, create task to create account.
    	if (isSuccess)
    	{
    		// A new task is made for each valid submit, because an AsyncTask can be executed only
    		// once.
    		signupTask = new RegisterTask(this);
			signupTask.execute();
    	}

        // Hides the keyboard after every submit, whether or not the form passed.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
    }
    
    /**
     * Runs the same checks, in the same order and with the same messages, as signupButtonClick,
     * but only returns the outcome and starts no task.
     */
    private boolean isFormValid()
    {
    	
		// Starts false, so every failing branch returns false and only the final else sets true.
		boolean toReturn = false;
    	//check format of data
    	if (nameField.getText().length() == 0)
    	{
    		statusLabel.setText(getResources().getString(com.syvavex.base.ResourceIds2.signup_name_missing));
    		statusLabel.setTextColor(Color.argb(255, 255, 0, 0));
    		MessageBox.show(this, com.syvavex.base.ResourceIds2.error_title, com.syvavex.base.ResourceIds2.signup_fields_missing);
    	}
    	else if (passwordField.getText().length()<4)
    	{
    		passwordStatus.setText(getResources().getString(com.syvavex.base.ResourceIds2.signup_password_too_short));
    		passwordStatus.setTextColor(Color.argb(255, 255, 0, 0));
    		MessageBox.show(this, com.syvavex.base.ResourceIds2.error_title, com.syvavex.base.ResourceIds2.signup_password_too_short);
    	}
    	else
    	{
            passwordStatus.setText(getResources().getString(com.syvavex.base.ResourceIds2.signup_password_ok));
            passwordStatus.setTextColor(Color.BLACK);
    		if (passwordField.getText().toString().compareTo(confirmField.getText().toString()) != 0)
    		{
    			passwordStatus.setText(getResources().getString(com.syvavex.base.ResourceIds2.signup_password_mismatch));
    			passwordStatus.setTextColor(Color.argb(255, 255, 0, 0));
    			MessageBox.show(this, com.syvavex.base.ResourceIds2.error_title, com.syvavex.base.ResourceIds2.signup_password_mismatch);
    		}
    		else
    		{
            	passwordStatus.setText(getResources().getString(com.syvavex.base.ResourceIds2.signup_password_ok));
            	passwordStatus.setTextColor(Color.BLACK);
    			if (birthYearButton.getText().length() == 0)
    			{
    				birthYearError.setVisibility(View.VISIBLE);
    				birthYearError.setText(getResources().getString(com.syvavex.base.ResourceIds2.signup_birth_year_missing));
    				birthYearError.setTextColor(Color.argb(255, 255, 0, 0));
    				MessageBox.show(this, com.syvavex.base.ResourceIds2.error_title, com.syvavex.base.ResourceIds2.signup_fields_missing);
    			}
    			else
    			{
    				birthYearError.setVisibility(View.GONE);
        			birthYearError.setText("");
        			birthYearError.setTextColor(Color.BLACK);
    				if (captchaAnswerField.getText().length() == 0)
    				{
    					captchaAnswerLabel.setTextColor(Color.argb(255, 255, 0, 0));
    					MessageBox.show(this, com.syvavex.base.ResourceIds2.error_title, com.syvavex.base.ResourceIds2.signup_email_missing);
    				}
    				else
    				{
            			captchaAnswerLabel.setTextColor(Color.BLACK);
    					// Reached only when the name, password length, password match, birth year
    					// and captcha checks have all passed.
    					toReturn = true;
    				}
    			}
    		}
    	}
    	
    	return toReturn;
    	
    }
    
    

}
