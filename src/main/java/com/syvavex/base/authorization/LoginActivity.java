/*
 * Login screen that gathers credentials, can remember the username in private shared preferences,
 * and starts a LoginTask. Credentials can also arrive through the launching intent or a later one.
 * readLoginIntent stores them as pending fields, and onResume then fills the form and logs in
 * once, guarded by pendingLoginHandled. On the first launch a welcome runnable is posted on the
 * main-thread handler and removed again in onPause. In demo mode, empty fields are filled from a
 * DemoAccount before the password check.
 */
package com.syvavex.base.authorization;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.syvavex.base.BaseActivity;
import com.syvavex.base.BaseApplication;
import com.syvavex.base.DrawableIds;
import com.syvavex.base.IdResources;
import com.syvavex.base.LayoutResources;
import com.syvavex.base.ResourceIds;
import com.syvavex.base.ColorIds;
import com.syvavex.base.support.WebViewActivity;
import com.zenberel.utils.DIPConvertor;
import com.zenberel.utils.InternetConnection;
import com.zenberel.utils.MaxWidthLinearLayout;
import com.zenberel.utils.MessageBox;

public class LoginActivity extends BaseActivity
{
	/**
	 * Ids are offset from Menu.FIRST. onCreateOptionsMenu adds only help and recover, while
	 * onMenuItemSelected also reacts to MENU_TEST_CRASH.
	 */
	public static final int	MENU_HELP							= Menu.FIRST;
	public static final int	MENU_RECOVER_PASSWORD				= Menu.FIRST + 1;
	public static final int MENU_TEST_CRASH                     = Menu.FIRST + 2;

	/**
	 * The preferences file name and the username key have the same string value; the remembered
	 * username and the first-launch flag are both stored in this file.
	 */
	private static final String	LOGIN_PREFS			= "LOGIN_USERNAME";
	private static final String	USERNAME_KEY		= "LOGIN_USERNAME";
	private static final String	FIRST_LAUNCH_KEY	= "FIRST_LAUNCH";

	EditText			passwordField;
	private EditText	usernameField;
	private CheckBox	rememberCheckBox;

	ProgressBar			progressBar;
	Button				loginButton;
	Button				signupButton;
	ImageView			logoImage;

	/**
	 * Pending login set by readLoginIntent: either a username with a password, or an SSO login
	 * name with a session, with the unused value left null.
	 */
	private String		pendingUsername;
	private String		pendingPassword;
	private String		ssoSession;
	/**
	 * True once the pending login has been started, or when there is no username to use, so
	 * onResume does not start it again.
	 */
	private boolean		pendingLoginHandled;


	int textColor;
	int hintColor;

    /**
     * Bound to the main looper, so the welcome runnable runs on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    private final long delayMillis = 600L;
    Runnable welcomeRunnable = new ColorPulseRunnable(this);
    long lastUpdateTime;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(LayoutResources.loginLayout);

		textColor = getResources().getColor(ColorIds.textColorId);
		hintColor  = getResources().getColor(ColorIds.hintColorId);

		MaxWidthLinearLayout loginBox = (MaxWidthLinearLayout) findViewById(IdResources.loginBoxId);
		// Limits the box to 480 dp wide (320 + 160) and 400 dp high, converted to pixels.
		loginBox.setMaxWidth(DIPConvertor.dptopx(320 + 160));
		loginBox.setMaxHeight(DIPConvertor.dptopx(400));

		passwordField = (EditText) findViewById(IdResources.loginPasswordFieldId);
		usernameField = (EditText) findViewById(IdResources.usernameFieldId);
		rememberCheckBox = (CheckBox) findViewById(IdResources.rememberCheckBoxId);
		progressBar = (ProgressBar) findViewById(IdResources.progressBarId);
		loginButton = (Button) findViewById(IdResources.loginButtonId);
		signupButton = (Button) findViewById(IdResources.signupButtonId);
		logoImage = (ImageView) findViewById(IdResources.logoImageId);

		final ImageView background = (ImageView) findViewById(IdResources.backgroundId);
		background.getViewTreeObserver().addOnGlobalLayoutListener(new BackgroundLayoutListener(this, background));

		// An empty default means no name was remembered. A non-empty name also pre-checks the
		// remember box, so the next login keeps saving it.
		String savedName = getSharedPreferences(LOGIN_PREFS, Context.MODE_PRIVATE).getString(USERNAME_KEY, "");
		usernameField.setText(savedName);
		if (!savedName.isEmpty())
			rememberCheckBox.setChecked(true);

		passwordField.setOnKeyListener(new EnterKeyListener(this));

		logoImage.setOnClickListener(new LogoClickListener(this));

		BaseApplication.getInstance().isAnalyticsEnabled();
		BaseApplication.getInstance().isFreeVersion();
		// The login extras are read first. They are then removed from the same Intent object,
		// which is set back, so later getIntent() calls no longer carry the username, password or
		// SSO session.
		if (getIntent().hasExtra(BaseApplication.KEY_SSO_LOGIN) || getIntent().hasExtra(BaseApplication.KEY_LOGIN)) {
			readLoginIntent(getIntent());
			Intent cleanIntent = getIntent();
			cleanIntent.removeExtra(BaseApplication.KEY_LOGIN);
			cleanIntent.removeExtra(BaseApplication.KEY_PASSWORD);
			cleanIntent.removeExtra(BaseApplication.KEY_SSO_LOGIN);
			cleanIntent.removeExtra(BaseApplication.KEY_SSO_SESSION);
			setIntent(cleanIntent);
		}
	}

	private void readLoginIntent(Intent intent) {
        // A plain login extra wins over the SSO extras when both are present, and the value the
        // chosen path does not use is reset to null.
        if (intent.hasExtra(BaseApplication.KEY_LOGIN)) {
            pendingUsername = intent.getStringExtra(BaseApplication.KEY_LOGIN);
            pendingPassword = intent.getStringExtra(BaseApplication.KEY_PASSWORD);
            ssoSession = null;
        } else {
            pendingUsername = intent.getStringExtra(BaseApplication.KEY_SSO_LOGIN);
            ssoSession = intent.getStringExtra(BaseApplication.KEY_SSO_SESSION);
            pendingPassword = null;
        }
		// An empty or missing username marks the pending login as handled, so onResume does
		// nothing with it.
		pendingLoginHandled = TextUtils.isEmpty(pendingUsername);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Resets the signup button's text color to the normal text color each time the screen
		// resumes.
		signupButton.setTextColor(LoginActivity.this.textColor);

		SharedPreferences prefs = getSharedPreferences(LOGIN_PREFS, Context.MODE_PRIVATE);
        boolean isFirstLaunch = prefs.getBoolean(FIRST_LAUNCH_KEY, true);
        // The flag defaults to true only while it is missing from the file. commit writes false
        // synchronously before the runnable is posted, so the welcome runnable is posted on that
        // one resume only.
        if (isFirstLaunch) {
            prefs.edit().putBoolean(FIRST_LAUNCH_KEY, false).commit();
            handler.post(welcomeRunnable);
        }

        // The login is marked handled before Login is called, so a later resume does not repeat
        // the attempt until readLoginIntent sets new pending values.
        if (pendingUsername != null && !pendingLoginHandled) {
			pendingLoginHandled = true;
			usernameField.setText(pendingUsername);
			// SSO logins carry a null password, so the password field is left untouched for them.
			if (!TextUtils.isEmpty(pendingPassword)) {
				passwordField.setText(pendingPassword);
			}
			Login(pendingUsername, pendingPassword, ssoSession);
		}
	}

    @Override
    protected void onPause() {
        super.onPause();

        // Cancels a welcome runnable that has not run yet, so it does not run while the screen is
        // paused.
        handler.removeCallbacks(welcomeRunnable);
    }

    @Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Only updates the pending fields; the login itself starts in the onResume that follows a
		// new intent.
		if (intent.hasExtra(BaseApplication.KEY_SSO_LOGIN) || intent.hasExtra(BaseApplication.KEY_LOGIN)) {
			readLoginIntent(intent);
		}
	}

	// Saves the username so it can be shown on the next launch.
	public static void saveUsername(String username, Context context)
	{
		SharedPreferences prefs = context.getSharedPreferences(LOGIN_PREFS, MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.putString(USERNAME_KEY, username);
		prefsEditor.commit();
	}

	private static void clearSavedUsername(Context context)
	{
		// Removes the remembered username; commit writes the change synchronously.
		SharedPreferences prefs = context.getSharedPreferences(LOGIN_PREFS, MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();
		prefsEditor.remove(USERNAME_KEY);
		prefsEditor.commit();
	}

	void fillCredentials(String login, String password)
	{
		// Puts the given login and password into the form fields without starting a login.
		this.usernameField.setText(login);
		this.passwordField.setText(password);
	}

	// Called when Login button clicked.
	public void Login(View v)
	{
		// The login is trimmed but the password is not, so spaces in a password are kept.
		String login = this.usernameField.getText().toString().trim();
		String password = this.passwordField.getText().toString();

		// Demo mode fills in missing credentials. An empty login picks the first demo account. A
		// login with an empty password picks the demo account with that login, if there is one.
		// When both fields are filled, no account is chosen and the typed values are used. For
		// example, login "x" with an empty password and no demo account "x" leaves the password
		// empty, and the next check rejects it.
		if (DemoAccount.isDemoMode())
		{
			DemoAccount match = null;
			if (TextUtils.isEmpty(login))
			{
				match = (DemoAccount) DemoAccount.getAccounts().get(0);
			}
			else if (TextUtils.isEmpty(password))
			{
				match = DemoAccount.findByLogin(login);
			}
			if (match != null)
			{
				login = match.getLogin();
				password = match.getPassword();
			}
		}

		if (TextUtils.isEmpty(password))
		{
			MessageBox.show(this, ResourceIds.errorTitle, ResourceIds.emptyPasswordMessage);
			return;
		}

		// Unchecking remember deletes any stored username, so the next launch starts with an empty
		// username field.
		if (rememberCheckBox.isChecked())
			saveUsername(login, this);
		else
		{
			SharedPreferences prefs = getSharedPreferences(LOGIN_PREFS, MODE_PRIVATE);
			SharedPreferences.Editor prefsEditor = prefs.edit();
			prefsEditor.remove(USERNAME_KEY);
			// Commit all the changes into preference file
			prefsEditor.commit();
		}

		// A null SSO session marks this as a password login.
		Login(login, password, null);
	}

	public void Login(String username, String password, String ssoSession) {
		// The login goes ahead only when the call returns false; the progress bar then takes the
		// place of the login button.
		if (!InternetConnection.notifyUserIfNoConnection(this)) {
			progressBar.setVisibility(View.VISIBLE);
			loginButton.setVisibility(View.INVISIBLE);
			new LoginTask(this, username, password, ssoSession, new LoginStateListener(this)).execute();
		}
	}

	public void Signup(View v)
	{
		// Uses the same connection gate as Login before opening the signup screen.
		if (!InternetConnection.notifyUserIfNoConnection(this))
			startActivity(new Intent(this, SignupActivity.class));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		menu.add(0, MENU_HELP, 0, getString(ResourceIds.menuHelpTitle)).setIcon(DrawableIds.ic_menu_help);
		menu.add(0, MENU_RECOVER_PASSWORD, 0, getString(ResourceIds.menuRecoverTitle))
				.setIcon(DrawableIds.recoverIcon);
		BaseApplication.getInstance().isFreeVersion();
		return super.onCreateOptionsMenu(menu);
	}

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item)
    {
        // After the help or recover case, control falls through to the superclass call. The crash
        // item throws before reaching it.
        switch (item.getItemId())
        {
        case MENU_HELP:
            showHelp(null);
            break;
        case MENU_RECOVER_PASSWORD:
        	recoverPassword(null);
            break;
        case MENU_TEST_CRASH:
        	throw new RuntimeException("Test crash");
        }

        return super.onMenuItemSelected(featureId, item);
    }

	private static void throwTestCrash() {
		throw new RuntimeException("Test crash");
	}


	public void openMenu(View v)
	{
        openOptionsMenu();
	}

    public void recoverPassword(View v)
    {
        startActivity(new Intent(this, ResetPasswordActivity.class));
    }


    public void showHelp(View v) {
        Intent intent = new Intent(this, WebViewActivity.class);
        // Only a true flag under the HELP_URL key is passed; no address is sent from here.
        intent.putExtra(WebViewActivity.HELP_URL, true);
        startActivity(intent);
    }


    /**
     * Rounds a float channel value and clamps it to 0..255. For example, 12.5 gives 13, 255.6
     * rounds to 256 and becomes 255, and -3.2 rounds to -3 and becomes 0.
     */
    static int clampColor(float c) {
        int rounded = Math.round(c);
        return Math.max(0, Math.min(255, rounded));
    }

}
