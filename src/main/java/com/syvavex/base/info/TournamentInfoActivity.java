/*
 * Shows one tournament's result details, with a header of user name, avatar, money and tickets for
 * the current account. onResume starts a TournamentInfoTask, registers this activity as an
 * AccountListener and posts the one-minute RefreshRunnable loop; onPause removes both the listener
 * and the loop. refreshDetails draws only once dataLoaded is true, reading the package-private
 * data fields, which this class itself only reads. Menu items and button handlers lead to ticket
 * purchase, account management, help, referral and logout.
 */
package com.syvavex.base.info;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.syvavex.base.BaseActivity;
import com.syvavex.base.BaseApplication;
import com.syvavex.base.DrawableIds;
import com.syvavex.base.GameProvider;
import com.syvavex.base.IdResources;
import com.syvavex.base.LayoutResources;
import com.syvavex.base.ResourceIds2;
import com.syvavex.base.ColorIds;
import com.syvavex.base.account.Account;
import com.syvavex.base.account.AccountListener;
import com.syvavex.base.authorization.VipSignupActivity;
import com.syvavex.base.mainhall.MainHallActivity;
import com.syvavex.base.manageaccount.ManageAccountActivity;
import com.syvavex.base.protocol.Money;
import com.syvavex.base.support.WebViewActivity;
import com.ijsbrandslob.appirater.Appirater;
import com.zenberel.utils.DIPConvertor;
import com.zenberel.utils.MaxWidthLinearLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

public class TournamentInfoActivity extends BaseActivity implements AccountListener {
	/**
	 * Opaque ARGB colour that styleValue applies to the value part of each info line.
	 */
	private static final int INFO_COLOR = 0xff4e5f2c;
	private static final int ALERT_COLOR = 0xffff0000;
	/**
	 * Intent extra holding the tournament id as a String; refreshDetails appends it to the title
	 * after "#".
	 */
	public static final String EXTRA_TOURNAMENT_ID = "tournament_id";
	
	/**
	 * One instance is shared by onResume's post, RefreshRunnable's own repost and onPause's
	 * removeCallbacks. Cancelling by this reference therefore also stops a pending repost.
	 */
	Runnable refreshRunnable = new RefreshRunnable(this);
	
	
	private TextView moneyView;
	private TextView ticketsView;
	private TextView userNameView;
	
	Button refreshButton;
	ProgressBar refreshProgress;
	
	private TextView emptyView;
	private ViewGroup detailsView;
	private TextView titleView;
	private TextView placeView;
	private TextView finishTimeView;
	private TextView winnerDeclaredView;
	private ViewGroup prizeListContainer;
	private LinearLayout prizeListLayout;
	private TableLayout resultsTable;
	private TableRow headerRow;
	private LinearLayout buttonLayout;
	private Button playAgainButton;
	
	/**
	 * Raw lists: refreshDetails casts results entries to ResultRow and prizes entries to PrizeRow
	 * while iterating, so other element types would fail there.
	 */
	ArrayList results;
	ArrayList prizes;
	boolean bonusEntry;
	Money entryFee;
	Money totalPrize;
	
	int templateId;
	String tournamentName;
	String finishTime;
	/**
	 * A rivalCount of 0 selects the place-only text. Otherwise the "place of" text is used, and a
	 * shortfall of result rows against rivalCount adds a trailing placeholder cell.
	 */
	int place;
	int rivalCount;
	int gameId;
	String gameName;
	
	/**
	 * Gates refreshDetails; while false, the views stay as onCreate left them, with both the empty
	 * and details panels hidden.
	 */
	boolean dataLoaded;
	boolean finished;
	boolean winnerDeclared;
	boolean youWon;
	
	public static final int MENU_ID_HOME = 1;
	public static final int MENU_ID_BUY_TICKETS = 2;
	public static final int MENU_ID_MANAGE_ACCOUNT = 3;
	public static final int MENU_ID_HELP = 4;
	public static final int MENU_ID_LOGOUT = 5;
	
	
	
	
	/**
	 * Bound to the main looper, so posted refresh runnables run on the UI thread.
	 */
	static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

	/**
	 * Uses US month names in America/New_York time, while LOCAL_DATE_FORMAT uses the device time
	 * zone and the app's configured language.
	 */
	static SimpleDateFormat EASTERN_DATE_FORMAT;
	static SimpleDateFormat LOCAL_DATE_FORMAT;
	
	
	static {
		EASTERN_DATE_FORMAT = new SimpleDateFormat("MMM dd yyyy hh:mma", Locale.US);
		EASTERN_DATE_FORMAT.setTimeZone(TimeZone.getTimeZone("America/New_York"));
		// The application instance must exist when this class first loads; the language code comes
		// from the localeLanguage string resource.
		String locale = BaseApplication.getInstance().getString(ResourceIds2.localeLanguage);
		LOCAL_DATE_FORMAT = new SimpleDateFormat("MMM dd h:mma", new Locale(locale));
		LOCAL_DATE_FORMAT.setTimeZone(TimeZone.getDefault());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutResources.tournamentInfoActivity);
		
		moneyView = (TextView)findViewById(IdResources.moneyText);
		ticketsView =  (TextView)findViewById(IdResources.ticketsText);
		userNameView = (TextView)findViewById(IdResources.userNameText);
		
		userNameView.setOnClickListener(new AccountClickListener(this));
		findViewById(IdResources.balanceArea).setOnClickListener(new BalanceClickListener(this));

		refreshButton = (Button)findViewById(IdResources.refreshButton);
		refreshProgress = (ProgressBar)findViewById(IdResources.refreshProgress);
		refreshButton.setOnClickListener(new RefreshClickListener(this));

		emptyView = (TextView)findViewById(IdResources.emptyText);
		// Both panels start hidden, and refreshDetails chooses which one to show once data has
		// loaded.
		emptyView.setVisibility(View.GONE);
		
		detailsView = (ViewGroup)findViewById(IdResources.detailsPanel);
		detailsView.setVisibility(View.GONE);
		
		MaxWidthLinearLayout mainContainer = (MaxWidthLinearLayout)detailsView.findViewById(IdResources.detailsContainer);
		// Caps the details content at 480dp, converted to pixels for the current screen density.
		mainContainer.setMaxWidth(DIPConvertor.dptopx(480));
		
		titleView = (TextView)detailsView.findViewById(IdResources.detailsTitle);
		
		placeView =  (TextView)findViewById(IdResources.placeText);
		finishTimeView =  (TextView)findViewById(IdResources.finishTimeText);
		winnerDeclaredView =  (TextView)findViewById(IdResources.winnerDeclaredText);
		prizeListContainer =  (ViewGroup)findViewById(IdResources.prizeListContainer);
		prizeListLayout =  (LinearLayout)findViewById(IdResources.prizeList);
		
		resultsTable =  (TableLayout)findViewById(IdResources.resultsTable);
		headerRow =  (TableRow)findViewById(IdResources.resultsHeaderRow);
		
		buttonLayout = (LinearLayout) findViewById(IdResources.detailsButtons);
		
		playAgainButton = (Button)findViewById(IdResources.playAgainButton);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// With no current account the screen closes instead of loading, since every later step in
		// this branch uses the account.
		Account acc = Account.getCurrent();
		if (acc == null) {
			finish();
		} else {
			// A fresh load starts on every resume, so returning to this screen reloads the
			// tournament.
			TournamentInfoTask task = new TournamentInfoTask(this);
			task.execute();
			
			acc.addListener(this);
			
			Appirater appirater = new Appirater(this);
			appirater.appEnteredForeground(true);
			
			// Renders the data already held, redrawing the previous content on a later resume;
			// before the first load, dataLoaded makes this a no-op.
			refreshDetails();
			updateUserHeader();
			// Posted without delay, so the first refresh check runs right away and later checks
			// follow every minute.
			MAIN_HANDLER.post(refreshRunnable);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		Account account = Account.getCurrent();
		if (account != null) {
			// The null guard covers a logout that already cleared the current account, in which
			// case LogoutClickListener has removed the listener itself.
			account.removeListener(this);
		}

		MAIN_HANDLER.removeCallbacks(refreshRunnable);
	}

	
	// Colors and bolds the value that follows the last ": " in the text.
	private static SpannableStringBuilder styleValue(String s) {
		// Example: "Place: 3" has ": " at index 5, so start is 7 and only "3" is styled. Without
		// ": ", lastIndexOf gives -1 and start becomes 1, styling everything after the first
		// character.
		int start = s.lastIndexOf(": ") + 2;
		
		SpannableStringBuilder b = new SpannableStringBuilder(s);
		b.setSpan(new ForegroundColorSpan(INFO_COLOR), start, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		b.setSpan(new StyleSpan(Typeface.BOLD), start, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return b;
	}
	
	/**
	 * Safe to call repeatedly: the prize list and result rows are cleared and rebuilt on every
	 * call. When templateId is 0, only the empty message shows.
	 */
	final void refreshDetails() {
		if (dataLoaded) {
			// A templateId of 0 marks a tournament with no data to show.
			boolean empty = templateId == 0;

			
			if (empty) {
				emptyView.setVisibility(View.VISIBLE);
				detailsView.setVisibility(View.GONE);
			} else {
				emptyView.setVisibility(View.GONE);
				detailsView.setVisibility(View.VISIBLE);
				
				// The id comes from the launching intent rather than from loaded data; when the
				// extra is absent, string concatenation shows "null".
				final String tourneyId = getIntent().getStringExtra(EXTRA_TOURNAMENT_ID);
				
				titleView.setText(tournamentName + " #" + tourneyId);
				

				// Example: place 3 with rivalCount 0 formats placeFormat with 3, while rivalCount
				// 10 formats placeOfFormat with 3 and 10.
				if (rivalCount == 0) {
					String s = String.format(getString(ResourceIds2.placeFormat), place);
					
					placeView.setText(styleValue(s));
				} else {
					String s = String.format(getString(ResourceIds2.placeOfFormat), place, rivalCount);
					
					placeView.setText(styleValue(s));
				}


				
				// A null or empty finishTime hides the whole line rather than showing an empty
				// value.
				if (TextUtils.isEmpty(finishTime)) {
					finishTimeView.setVisibility(View.GONE);
				} else {
					finishTimeView.setVisibility(View.VISIBLE);
					String s = String.format(getString(ResourceIds2.finishedFormat), finishTime);
					finishTimeView.setText(styleValue(s));
				}
				
				// YES and NO are passed as fixed literals into the localized format.
				String s =  String.format(getString(ResourceIds2.winnerDeclaredFormat), winnerDeclared ? "YES" : "NO");
				winnerDeclaredView.setText(styleValue(s));

				if (prizes.size() == 0) {
					prizeListContainer.setVisibility(View.GONE);
				} else {
					prizeListContainer.setVisibility(View.VISIBLE);
					// Prizes are numbered from 1. Each line joins the number, ". ", the player
					// name, the lower-cased wonLabel text, a space and the prize.
					int i = 1;
					prizeListLayout.removeAllViews();
					for (Iterator it = prizes.iterator(); it.hasNext(); ) {
						PrizeRow row = (PrizeRow)it.next();
						
						TextView txt = new TextView(this);
						txt.setTextColor(getResources().getColor(ColorIds.red));
						txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
						txt.setTypeface(Typeface.DEFAULT_BOLD);
						StringBuilder sb = new StringBuilder();
						sb.append(i).append(". ").append(row.playerName).append(getString(ResourceIds2.wonLabel).toLowerCase()).append(" ").append(row.prize);
						
						txt.setText(sb.toString());
						prizeListLayout.addView(txt);
						i++;
					}
				}
				

				// Remove every row except the header
				for (int j = 0; j < resultsTable.getChildCount();j++) {
					// Removing index j shifts the next child into j, so j-- re-checks that index.
					// Example: with children header, a, b, row a is removed at 1, then b moves to
					// 1 and is removed on the next pass.
					if (resultsTable.getChildAt(j) != headerRow) {
						resultsTable.removeViewAt(j);
						j--;
					}
				}



				
				
				
				
				{
					// Rows alternate colours: even indexes use ColorIds.whiteBackground and odd
					// ones use ColorIds.greenBackground.
					int i = 0;
					for (Iterator it = results.iterator(); it.hasNext(); ) {
						ResultRow row = (ResultRow)it.next();
						
						ResultsTableCell cell = (ResultsTableCell)LayoutInflater.from(this).inflate(LayoutResources.resultsTableCell, resultsTable, false);
						cell.bindRow(row);
						cell.setBackgroundColor(getResources().getColor((i++ % 2) == 1 ? ColorIds.greenBackground: ColorIds.whiteBackground));
						
						resultsTable.addView(cell);
					}
					
					// When fewer rows arrived than rivalCount, exactly one extra cell bound with
					// null is appended and keeps the alternation. Example: 5 rows against 8 rivals
					// leave i at 5, which is odd, so the extra cell is green.
					if (results.size() < rivalCount) {
						ResultsTableCell cell = (ResultsTableCell)LayoutInflater.from(this).inflate(LayoutResources.resultsTableCell, resultsTable, false);
						cell.bindRow(null);
						cell.setBackgroundColor(getResources().getColor((i++ % 2) == 1 ? ColorIds.greenBackground: ColorIds.whiteBackground));
						
						resultsTable.addView(cell);
					}					
				}

				
				
				
                
				// The play-again button shows only when gameId equals the game id. The weight sum is 3
				// with it and 2 without.
				if (gameId == GameProvider.getInstance().getGameId()) {
					buttonLayout.setWeightSum(3);
					playAgainButton.setVisibility(View.VISIBLE);
				} else {
					buttonLayout.setWeightSum(2);
					playAgainButton.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Needs a current account. A new avatar drawable is built on each call, and a null bitmap
	 * clears the left drawable of the name view.
	 */
	void updateUserHeader() {
		Account acc = Account.getCurrent();
		BitmapDrawable avatar = acc.getAvatar() != null ? new BitmapDrawable(getResources(), acc.getAvatar()) : null;
		userNameView.setCompoundDrawablesWithIntrinsicBounds(avatar, null, null, null);
		userNameView.setText(acc.getUserName());		
		moneyView.setText(acc.getAccountValue().toString());
		// The same account value supplies both texts: toString for money, and getAmountLabel,
		// which depends on the promo flag, for tickets.
		ticketsView.setText(acc.getAccountValue().getAmountLabel(acc.isPromo()));
	}

	@Override
	public final void onChanged() {
	}

	@Override
	public final void startLoginActivity() {	
	}

	/**
	 * Account load callback: only the header is redrawn, and the tournament details are left as
	 * they are.
	 */
	@Override
	public final void onLoaded() {
		updateUserHeader();
	}

    /**
     * CLEAR_TOP brings back an existing main hall in the task and closes this screen and anything
     * above it, instead of stacking another main hall.
     */
    public void playAgain(View v) {
		Intent intent = new Intent(this, MainHallActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
    }

    public void buyTickets(View v) {
		Account account = Account.getCurrent();
		// Tickets can be bought only when the account is both e-mail verified and hidden; otherwise the
		// login-required dialog appears.
		if (account.isEmailVerified() && account.isHidden()) {
			MainHallActivity.buyTickets(this);
		} else {
			MainHallActivity.showLoginRequiredDialog(this);
		}
    }

    /**
     * Opens the web view with the REFER_URL extra set to true; the menu's help item does the same
     * with HELP_URL.
     */
    public void refer(View v) {
		Intent intent = new Intent(this, WebViewActivity.class);
		intent.putExtra(WebViewActivity.REFER_URL, true);
		startActivity(intent);
    }

    /**
     * Uses the same routing as AccountClickListener: hidden accounts go to account management, and
     * others go to VIP signup with their credentials as extras.
     */
    public void openManageAccount(View v) {
		Account acc = Account.getCurrent();
		if (acc.isHidden()) {
			startActivity(new Intent(this, ManageAccountActivity.class));
		} else {
			Account account = Account.getCurrent();
			Intent intent = new Intent(this, VipSignupActivity.class);
			intent.putExtra(VipSignupActivity.LOGIN_EXTRA, account.getUserName());
			intent.putExtra(VipSignupActivity.PASSWORD_EXTRA, account.getPassword());
			startActivity(intent);
		}
    }


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// All items share group 0 and order 0, so they appear in the order added; MENU_ID_HOME is
		// not added here.
		menu.add(0, MENU_ID_BUY_TICKETS, 0, getString(ResourceIds2.menuBuyTickets)).setIcon(DrawableIds.ic_menu_buy_tickets);
		menu.add(0, MENU_ID_MANAGE_ACCOUNT, 0, getString(ResourceIds2.menuMyAccount)).setIcon(DrawableIds.ic_menu_account);
		menu.add(0, MENU_ID_HELP, 0, getString(ResourceIds2.menuHelp)).setIcon(DrawableIds.ic_menu_help);
		menu.add(0, MENU_ID_LOGOUT, 0, getString(ResourceIds2.menuLogOut)).setIcon(DrawableIds.ic_menu_log_out);
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case MENU_ID_BUY_TICKETS: {
			// The menu path calls MainHallActivity.buyTickets directly, without the
			// verified-and-hidden test that the buyTickets button method applies.
			MainHallActivity.buyTickets(this);
			break;
		}
		
		case MENU_ID_MANAGE_ACCOUNT: {
			Account acc = Account.getCurrent();
			if (acc.isHidden()) {
				startActivity(new Intent(this, ManageAccountActivity.class));
			} else {
				Account account = Account.getCurrent();
				Intent intent = new Intent(this, VipSignupActivity.class);
				intent.putExtra(VipSignupActivity.LOGIN_EXTRA, account.getUserName());
				intent.putExtra(VipSignupActivity.PASSWORD_EXTRA, account.getPassword());
				startActivity(intent);
			}						
			break;
		}
			
		case MENU_ID_HELP: {
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra(WebViewActivity.HELP_URL, true);
			startActivity(intent);
			break;
		}
		
		case MENU_ID_LOGOUT: {
			// Logout happens only through the positive button; the negative button has a null
			// listener and just dismisses the dialog.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(ResourceIds2.logOutQuestion);
			builder.setPositiveButton(ResourceIds2.logOutButton, new LogoutClickListener(this));
			builder.setNegativeButton(ResourceIds2.cancelLabel, null);
			builder.create().show();
			break;
		}
		
		}
		return super.onMenuItemSelected(featureId, item);
	}
}
