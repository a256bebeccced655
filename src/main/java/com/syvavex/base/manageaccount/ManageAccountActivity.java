/*
 * Shows the signed-in user's account details and starts the screens that edit them. The click
 * handlers read the currently loaded accountInfo map, copy its values into intent extras, and
 * mostly start the editors for result with request code 0. An editor that succeeds returns
 * RESULT_OK with EXTRA_ACTIVITY_REFRESH, and onActivityResult then reloads the details through
 * LoadAccountTask and refreshes the account. Between onResume and onPause the activity listens to
 * the current Account, and its onLoaded callback redraws the avatar.
 */
package com.syvavex.base.manageaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvavex.base.BaseActivity;
import com.syvavex.base.BaseApplication;
import com.syvavex.base.IdResources;
import com.syvavex.base.LayoutResources;
import com.syvavex.base.StringArrayIds;
import com.syvavex.base.account.Account;
import com.syvavex.base.account.AccountListener;
import com.syvavex.base.authorization.ConfirmSignupActivity;

import java.util.HashMap;
import java.util.Map;

public class ManageAccountActivity extends BaseActivity implements AccountListener
{

	public static final String EXTRA_COUNTRY = "EXTRA_COUNTRY";

	public static final String EXTRA_CITY = "EXTRA_CITY";

	public static final String EXTRA_ADDRESS = "EXTRA_ADDRESS";

	public static final String EXTRA_PROVINCE = "EXTRA_PROVINCE";

	public static final String EXTRA_STATE = "EXTRA_STATE";

	public static final String EXTRA_POSTAL_CODE = "EXTRA_POSTAL_CODE";

	public static final String EXTRA_EMAIL = "EXTRA_EMAIL";

	/**
	 * Boolean extra that every edit task sets on success; onActivityResult reloads only when it is
	 * true.
	 */
	public static final String EXTRA_ACTIVITY_REFRESH = "EXTRA_ACTIVITY_REFRESH";

	public static final String EXTRA_LOGIN = "EXTRA_LOGIN";

	public static final String EXTRA_FIRSTNAME = "EXTRA_FIRSTNAME";

	public static final String EXTRA_LASTNAME = "EXTRA_LASTNAME";

	public static final String EXTRA_CONFIRM_NEW_PASSWD = "EXTRA_CONFIRM_NEW_PASSWD";

	public static final String EXTRA_OLD_PASSWD = "EXTRA_OLD_PASSWD";

	public static final String EXTRA_NEW_PASSWD = "EXTRA_NEW_PASSWD";

	public static final String EXTRA_QUESTION = "EXTRA_QUESTION";

	public static final String EXTRA_ANSWER = "EXTRA_ANSWER";
	
	static final String AVATAR_URL_PREFIX = "http://www.portal.example/cgi-bin/get_avatar.plx?size=6&uid=";

	/**
	 * Filled once at class load from application resources. SecretQuestionClickListener indexes it
	 * by the position of the tapped dialog item.
	 */
	public static final String[] SECRET_QUESTIONS;

	public static final int[] QUESTION_IDS = { 1, 3, 2, 5, 4 };

	/**
	 * Starts empty in the constructor. Until it is filled, every lookup returns null, so the
	 * editors receive null extras and changeAvatar falls back to index 2.
	 */
	Map accountInfo;

	ImageView avatarImage;

	TextView loginText;

	TextView nameText;

	TextView addressText;

	TextView emailText;

	TextView questionText;

	TextView balanceText;

	TextView accountIdText;

	final int state;

	private Account account;

	/**
	 * Runs when the class is first loaded, so BaseApplication.getInstance() must already return
	 * the application by then.
	 */
	static
	{
		SECRET_QUESTIONS = BaseApplication.getInstance().getResources().getStringArray(StringArrayIds.secret_questions);
	}

	public ManageAccountActivity()
	{
		state = 0;
		accountInfo = new HashMap();
	}

	@Override
	protected void onCreate(Bundle savedInstance)
	{
		super.onCreate(savedInstance);
		setContentView(LayoutResources.manage_account);

		avatarImage = (ImageView) findViewById(IdResources.avatar_image);
		loginText = (TextView) findViewById(IdResources.login_text);
		nameText = (TextView) findViewById(IdResources.name_text);
		addressText = (TextView) findViewById(IdResources.address_text);
		emailText = (TextView) findViewById(IdResources.email_text);
		questionText = (TextView) findViewById(IdResources.question_text);
		balanceText = (TextView) findViewById(IdResources.balance_text);
		accountIdText = (TextView) findViewById(IdResources.account_id_text);

		findViewById(IdResources.buy_tickets_button).setOnClickListener(new BuyTicketsClickListener(this));
		findViewById(IdResources.balance_button).setOnClickListener(new OpenBalanceClickListener(this));
		findViewById(IdResources.tournaments_button).setOnClickListener(new OpenTournamentsClickListener(this));

		// The first load starts as soon as the views are wired.
		loadAccount();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The listener is registered only while the activity is resumed, so onLoaded updates the
		// avatar only when the screen is showing.
		account = Account.getCurrent();
		if (account != null)
		{
			account.addListener(this);
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if (account != null)
		{
			account.removeListener(this);
			// Clearing the field makes updateAvatar a no-op while paused.
			account = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the one the editors here are started with, and nothing reloads unless
		// the editor reported success with the refresh flag.
		if (requestCode == 0 && resultCode == RESULT_OK && data.getBooleanExtra(EXTRA_ACTIVITY_REFRESH, false))
		{
			loadAccount();
			// the avatar shown is the account's, which only a refresh renews
			Account.getCurrent().refresh();
		}
	}

	/**
	 * Repeats the view lookups and button wiring done in onCreate.
	 */
	private void initViews()
	{
		avatarImage = (ImageView) findViewById(IdResources.avatar_image);
		loginText = (TextView) findViewById(IdResources.login_text);
		nameText = (TextView) findViewById(IdResources.name_text);
		addressText = (TextView) findViewById(IdResources.address_text);
		emailText = (TextView) findViewById(IdResources.email_text);
		questionText = (TextView) findViewById(IdResources.question_text);
		balanceText = (TextView) findViewById(IdResources.balance_text);
		accountIdText = (TextView) findViewById(IdResources.account_id_text);

		findViewById(IdResources.buy_tickets_button).setOnClickListener(new BuyTicketsClickListener(this));
		findViewById(IdResources.balance_button).setOnClickListener(new OpenBalanceClickListener(this));
		findViewById(IdResources.tournaments_button).setOnClickListener(new OpenTournamentsClickListener(this));
	}

	public void changeAvatar(View view)
	{
		Intent intent = new Intent(this, ChangeIconActivity.class);
		// The stored id is one-based and the picker expects a zero-based index. "avatar_id" "5"
		// gives 4, and a missing or non-numeric value keeps 2.
		int idx = 2;
		try
		{
			idx = Integer.parseInt((String) accountInfo.get("avatar_id")) - 1;
		}
		catch (Exception exception)
		{
		}
		intent.putExtra("avatar_id", idx);
		startActivityForResult(intent, 0);
	}

	public void changeLogin(View view)
	{
		Intent intent = new Intent(this, ChangeLoginActivity.class);
		intent.putExtra(EXTRA_LOGIN, (String) accountInfo.get("login_name"));
		startActivityForResult(intent, 0);
	}

	public void changePassword(View view)
	{
		// Started with startActivity, so onActivityResult is not called when the password screen
		// closes.
		startActivity(new Intent(this, ChangePasswordActivity.class));
	}

	public void changeSecretQuestion(View view)
	{
		Intent intent = new Intent(this, ChangeQuestionActivity.class);
		intent.putExtra(EXTRA_ANSWER, (String) accountInfo.get("question_answer"));
		// before the account is loaded there is no question id; 0 opens on the first question
		int question = 0;
		try
		{
			// Integer.parseInt(null) also throws NumberFormatException, so a missing key keeps 0
			// as well.
			question = Integer.parseInt((String) accountInfo.get("question_question"));
		}
		catch (NumberFormatException exception)
		{
		}
		intent.putExtra(EXTRA_QUESTION, question);
		startActivityForResult(intent, 0);
	}

	public void changeName(View view)
	{
		Intent intent = new Intent(this, ChangeNameActivity.class);
		// Either name may be null if the account has not loaded yet; the editor then receives null
		// extras.
		intent.putExtra(EXTRA_FIRSTNAME, (String) accountInfo.get("real_name_first_name"));
		intent.putExtra(EXTRA_LASTNAME, (String) accountInfo.get("real_name_last_name"));
		startActivityForResult(intent, 0);
	}

	public void changeAddress(View view)
	{
		Intent intent = new Intent(this, ChangeAddressActivity.class);
		intent.putExtra(EXTRA_COUNTRY, (String) accountInfo.get("address_country"));
		intent.putExtra(EXTRA_CITY, (String) accountInfo.get("address_city"));
		intent.putExtra(EXTRA_ADDRESS, (String) accountInfo.get("address_street"));
		intent.putExtra(EXTRA_PROVINCE, (String) accountInfo.get("address_province"));
		intent.putExtra(EXTRA_POSTAL_CODE, (String) accountInfo.get("address_zip"));
		intent.putExtra(EXTRA_STATE, (String) accountInfo.get("address_state"));
		startActivityForResult(intent, 0);
	}

	public void changeEmail(View view)
	{
		Intent intent = new Intent(this, ChangeEmailActivity.class);
		intent.putExtra(EXTRA_EMAIL, (String) accountInfo.get("email"));
		startActivityForResult(intent, 0);
	}

	public void verifyEmail(View view)
	{
		// Reads the current account at tap time and passes its stored user name and password to
		// the confirmation screen.
		Account account = Account.getCurrent();
		Intent intent = new Intent(this, ConfirmSignupActivity.class);
		intent.putExtra(ConfirmSignupActivity.USERNAME_KEY, account.getUserName());
		intent.putExtra(ConfirmSignupActivity.PASSWORD_KEY, account.getPassword());
		startActivityForResult(intent, 0);
	}

	public void cashOut(View view)
	{
		startActivity(new Intent(this, CashoutActivity.class));
	}

	private void loadAccount()
	{
		// A new task is created on each call because an AsyncTask instance can execute only once.
		new LoadAccountTask(this).execute();
	}

	final void updateAvatar()
	{
		// No-op while paused, when account is null.
		if (account != null)
		{
			avatarImage.setImageBitmap(account.getAvatar());
		}
	}

	@Override
	public final void onChanged()
	{
		// intentionally left blank
	}

	@Override
	public final void onLoaded()
	{
		// Called by the Account when its data has loaded, so the freshly loaded avatar bitmap is
		// shown.
		updateAvatar();
	}

	@Override
	public final void startLoginActivity()
	{
		// intentionally left blank
	}
}
