/*
 * Runs the lobby: it shows the current account's avatar, name, balance and tickets, fills four
 * tournament sections keyed by type, and swaps between the in-house scrolling banner and a MobFox
 * banner ad. onResume registers this activity with the account and the tournament manager, starts
 * the banner and posts the two refreshers on the main-thread handler; onPause undoes each of these
 * steps. Account and tournament callbacks repaint the matching views, and ad callbacks set the
 * load flags before recomputing ad visibility. Back and the log-out menu item both open a
 * confirmation dialog.
 */
package com.syvavex.base.mainhall;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adsdk.sdk.Ad;
import com.adsdk.sdk.AdListener;
import com.adsdk.sdk.AdManager;
import com.adsdk.sdk.banner.AdView;
import com.syvavex.base.BaseActivity;
import com.syvavex.base.BaseApplication;
import com.syvavex.base.DrawableIds;
import com.syvavex.base.IdResources;
import com.syvavex.base.LayoutResources;
import com.syvavex.base.ResourceIds2;
import com.syvavex.base.account.Account;
import com.syvavex.base.account.AccountListener;
import com.syvavex.base.authorization.VipSignupActivity;
import com.syvavex.base.protocol.Tournament;
import com.syvavex.base.protocol.TournamentListener;
import com.syvavex.base.protocol.TournamentManager;
import com.syvavex.base.protocol.TournamentType;
import com.syvavex.base.manageaccount.ManageAccountActivity;
import com.syvavex.base.highscore.TopPlayersActivity;
import com.syvavex.base.support.MoreGamesActivity;
import com.syvavex.base.support.WebViewActivity;
import com.ijsbrandslob.appirater.Appirater;
import com.zenberel.utils.Log;
import com.zenberel.utils.TextViewWithLinks;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class MainHallActivity extends BaseActivity implements AdListener, AccountListener, TournamentListener {
	public static final int MENU_ITEM_1 = Menu.FIRST;
	/**
	 * Ids count up from Menu.FIRST, so each item is distinct. onCreateOptionsMenu adds every item
	 * with order 0, so items appear in the order they are added, not in id order.
	 */
	public static final int MENU_BUY_TICKETS = MENU_ITEM_1 + 1;
	public static final int MENU_ACCOUNT = MENU_BUY_TICKETS + 1;
	public static final int MENU_HELP = MENU_ACCOUNT + 1;
	public static final int MENU_MORE_GAMES = MENU_HELP + 1;
	public static final int MENU_LOG_OUT = MENU_MORE_GAMES + 1;
	public static final int MENU_TOP_PLAYERS = MENU_LOG_OUT + 1;
	
	private TextView headerView;
	private TextViewWithLinks linksView;
	private TextView usernameView;
	private TextView balanceView;
	private TextView ticketsView;
	private ViewGroup adContainer;

	/**
	 * Filled once in onCreate. Both onCreate and refreshTournamentSections walk its keys in
	 * HashMap order and cast the values back to TournamentsSection.
	 */
	private HashMap tournamentSections = new HashMap<TournamentType, TournamentsSection>();

	private AdManager adManager;
	private AdView adView;
	private boolean adLoaded;
	private boolean adFailed;
	SyvaVexBanner banner;
	/**
	 * Bound to the main looper, so posted runnables touch views on the UI thread; each runnable
	 * this class posts here is removed in onPause.
	 */
	final Handler handler = new Handler(Looper.getMainLooper());

	static final long BANNER_WINDOW_MS = 20 * 1000;
	private static SimpleDateFormat dateFormat;
	long bannerStartTime;
	/**
	 * Static, so one value is shared by every instance of this activity in the process.
	 * isBannerWindowOpen compares it against BANNER_WINDOW_MS, so the banner-or-ad choice carries
	 * over when the lobby is recreated.
	 */
	static long bannerVisibleMillis;

	static {
		// Runs when the class first loads and reads the locale from the application instance, so
		// that instance must already exist. The pattern gives an abbreviated month, a two-digit
		// day and a 12-hour time with an AM/PM marker, in the default time zone.
		String language = BaseApplication.getInstance().getString(ResourceIds2.date_locale);
		dateFormat = new SimpleDateFormat("MMM dd, h:mma", new Locale(language));
		dateFormat.setTimeZone(TimeZone.getDefault());
	}

	// Lets the log-out confirmation skip the dialog and leave the activity.
	static void confirmBackPressed(MainHallActivity activity) {
		// Goes through the private helper because this class's own onBackPressed only shows the
		// dialog.
		activity.superOnBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutResources.main_hall);

		adContainer = (ViewGroup) findViewById(IdResources.ad_container);
		headerView = (TextView) findViewById(IdResources.header);

		tournamentSections.put(TournamentType.LIMITED_ENTRY_BONUS_TABLE, (TournamentsSection) findViewById(IdResources.limited_entry_bonus_section));
		tournamentSections.put(TournamentType.PROGRESSIVE_BONUS_TABLE, (TournamentsSection) findViewById(IdResources.progressive_bonus_section));
		tournamentSections.put(TournamentType.LIMITED_ENTRY_TABLE, (TournamentsSection) findViewById(IdResources.limited_entry_section));
		tournamentSections.put(TournamentType.PROGRESSIVE_TABLE, (TournamentsSection) findViewById(IdResources.progressive_section));

		for (Iterator i = tournamentSections.keySet().iterator(); i.hasNext();) {
			TournamentType type = (TournamentType) i.next();

			((TournamentsSection) tournamentSections.get(type)).bindTableType(type);
		}

		linksView = (TextViewWithLinks) findViewById(IdResources.links);
		linksView.addAction("bonus_tickets", new BonusTicketsHelpRunnable(this));
		linksView.addAction("tickets", new TicketsHelpRunnable(this));
		linksView.addAction("buy_tickets", new BuyTicketsRunnable(this));

		banner = (SyvaVexBanner) findViewById(IdResources.banner);

		// The layout may lack a banner, which is why every banner use in this class checks for
		// null first.
		if (banner != null) {
			banner.setVisibility(View.GONE);
		}

		balanceView = (TextView) findViewById(IdResources.balance);
		ticketsView = (TextView) findViewById(IdResources.tickets);

		usernameView = (TextView) findViewById(IdResources.username);
		usernameView.setOnClickListener(new AccountClickListener(this));

		findViewById(IdResources.account_info).setOnClickListener(new BalanceClickListener(this));

		findViewById(IdResources.action_button).setOnClickListener(new HelpClickListener(this));

		// create the MobFox AdManager with its own listener
		Account account = Account.getCurrent();
		// False when there is no current account, so the request below then goes out just as it
		// would for a promo account.
		boolean isNotPromo = (account != null && account.isNotPromo());

		adManager = new AdManager(this, "http://my.mobfox.com/vrequest.php", getString(ResourceIds2.mobfox_publisher_id), false);
		adManager.setListener(new MobFoxAdListener(this));

		if (!isNotPromo) {
			adManager.requestAd();
		}
	}

	private void createAdManager() {
		Account account = Account.getCurrent();
		boolean isNotPromo = (account != null && account.isNotPromo());

		adManager = new AdManager(this, "http://my.mobfox.com/vrequest.php", getString(ResourceIds2.mobfox_publisher_id), false);
		adManager.setListener(new MobFoxAdListener(this));

		if (!isNotPromo) {
			adManager.requestAd();
		}
	}

	/**
	 * Does nothing until the manager reports a loaded ad.
	 */
	public final void showInterstitialAd() {
		Log.i("showInterstitialAd called");
		if (adManager.isAdLoaded()){
			adManager.showAd(); 
		}
	}

	/**
	 * The links stay visible when there is no account or the account is promo, and are hidden
	 * otherwise.
	 */
	private void updateLinksVisibility() {
		Account account = Account.getCurrent();
		if (account != null && !account.isPromo()) {
			linksView.setVisibility(View.GONE);
		} else {
			linksView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Parses the HTML resource, copies its plain text into a builder and reattaches every span
	 * with its original range and flags. LinkMovementMethod then makes the URL spans clickable;
	 * onResume repeats these steps inline.
	 */
	private void setupLinks() {
		Spanned spanned = Html.fromHtml(getString(ResourceIds2.links_html));
		SpannableStringBuilder ssb = new SpannableStringBuilder(spanned.toString());
		CharacterStyle[] spans = spanned.getSpans(0, spanned.length(), CharacterStyle.class);

		for (int i = 0; i < spans.length; i++) {
			CharacterStyle span = spans[i];
			if (span instanceof URLSpan) {
				URLSpan urlspan = (URLSpan) span;
				String link = urlspan.getURL();
			}
			ssb.setSpan(span, spanned.getSpanStart(span), spanned.getSpanEnd(span), spanned.getSpanFlags(span));
		}

		linksView.setText(ssb);
		linksView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	protected void onResume() {
		super.onResume();
		Account account = Account.getCurrent();
		// Without a current account the lobby closes, and returning here skips every registration
		// below.
		if (account == null) {
			finish();
			return;
		}
		account.addListener(this);

		Appirater appirater = new Appirater(this);
		appirater.appEnteredForeground(true);

		// Starting the banner here and stopping it in onPause keeps its redraw loop running only
		// while the lobby is in the foreground.
		if (banner != null) {
			banner.start();
		}

		updateAdVisibility();

		TournamentManager.getInstance().addListener(this);
		refreshTournamentSections();

		updateAccountInfo();
		updateLinksVisibility();

		Spanned spanned = Html.fromHtml(getString(ResourceIds2.links_html));
		SpannableStringBuilder ssb = new SpannableStringBuilder(spanned.toString());
		CharacterStyle[] spans = spanned.getSpans(0, spanned.length(), CharacterStyle.class);

		for (int i = 0; i < spans.length; i++) {
			CharacterStyle span = spans[i];
			if (span instanceof URLSpan) {
				URLSpan urlspan = (URLSpan) span;
				String link = urlspan.getURL();
			}
			ssb.setSpan(span, spanned.getSpanStart(span), spanned.getSpanEnd(span), spanned.getSpanFlags(span));
		}

		linksView.setText(ssb);
		linksView.setMovementMethod(LinkMovementMethod.getInstance());

		// Both refreshers start right away and are removed again in onPause.
		handler.post(tournamentsRefresher);
		handler.post(accountRefresher);

	}

	@Override
	protected void onPause() {
		//Remove running item in handler
		super.onPause();
		// bannerTimer is posted from updateAdVisibility and must be stopped here along with the
		// refreshers.
		handler.removeCallbacks(bannerTimer);

		TournamentManager.getInstance().removeListener(this);

		if (banner != null) {
			banner.stop();
		}

		handler.removeCallbacks(tournamentsRefresher);
		handler.removeCallbacks(accountRefresher);

		// onResume returns before registering when there is no account, so there may be nothing to
		// remove.
		Account account = Account.getCurrent();
		if (account != null) {
			account.removeListener(this);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_BUY_TICKETS, 0, getString(ResourceIds2.menu_buy_tickets)).setIcon(DrawableIds.ic_menu_buy_tickets);
		menu.add(0, MENU_ACCOUNT, 0, getString(ResourceIds2.menu_account)).setIcon(DrawableIds.ic_menu_account);
		menu.add(0, MENU_HELP, 0, getString(ResourceIds2.menu_help)).setIcon(DrawableIds.ic_menu_help);
		menu.add(0, MENU_MORE_GAMES, 0, getString(ResourceIds2.menu_more_games)).setIcon(DrawableIds.ic_menu_more_games);
		menu.add(0, MENU_TOP_PLAYERS, 0, getString(ResourceIds2.menu_top_players)).setIcon(DrawableIds.ic_menu_top_players);
		menu.add(0, MENU_LOG_OUT, 0, getString(ResourceIds2.menu_log_out)).setIcon(DrawableIds.ic_menu_log_out);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case MENU_BUY_TICKETS:

			buyTickets(this);

			break;
		case MENU_HELP:
			Intent newIntent = new Intent(this, WebViewActivity.class);
			newIntent.putExtra(WebViewActivity.HELP_URL, true);
			startActivity(newIntent);
			break;
		case MENU_ACCOUNT:
			// Hidden accounts go to account management; any other account goes to the VIP signup
			// screen with its user name and password prefilled.
			if (Account.getCurrent().isHidden()) {
				startActivity(new Intent(this, ManageAccountActivity.class));
			} else {
				Account account = Account.getCurrent();
				Intent intent = new Intent(this, VipSignupActivity.class);
				intent.putExtra(VipSignupActivity.LOGIN_EXTRA, account.getUserName());
				intent.putExtra(VipSignupActivity.PASSWORD_EXTRA, account.getPassword());
				startActivity(intent);
			}
			break;
		case MENU_LOG_OUT:
			onBackPressed();
			break;
		case MENU_MORE_GAMES:
			startActivity(new Intent(this, MoreGamesActivity.class));
			break;
		case MENU_TOP_PLAYERS:
			startActivity(new Intent(this, TopPlayersActivity.class));
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	/**
	 * Static so that callers outside this activity can pass their own Context. It needs a current
	 * account, because it reads the account's flags without a null check.
	 */
	public static void buyTickets(Context context) {
		Account account = Account.getCurrent();

		// Only an account that is both e-mail verified and hidden gets through. Moderators go to
		// SignatureActivity; all others are asked to log in.
		if (account.isEmailVerified() && account.isHidden()) {
			if (account.isModerator()) {
				context.startActivity(new Intent(context, SignatureActivity.class));
			} else {
				context.startActivity(new Intent(context, BuyTicketsActivity.class));
			}
		} else {
			showLoginRequiredDialog(context);
		}
	}

	/**
	 * Never leaves directly: it shows the log-out question with LogoutClickListener on the
	 * positive button, and Cancel, having a null listener, just closes the dialog.
	 */
	@Override
	public void onBackPressed() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(ResourceIds2.log_out_question);
		builder.setPositiveButton(ResourceIds2.log_out, new LogoutClickListener(this));

		builder.setNegativeButton(ResourceIds2.cancel, null);

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Offers to log in through SignupDialogClickListener, built with the caller's Context; Cancel
	 * only dismisses.
	 */
	public static void showLoginRequiredDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(ResourceIds2.login_required);
		builder.setPositiveButton(ResourceIds2.log_in, new SignupDialogClickListener(context));

		builder.setNegativeButton(ResourceIds2.cancel, null);

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	public void adLoadSucceeded(Ad ad) {
		Log.d("MobFox banner loaded");
		adLoaded = true;
		adFailed = false;
		updateAdVisibility();
	}

	@Override
	public void noAdFound() {
		Log.d("MobFox banner is unavailable");
		adLoaded = false;
		adFailed = true;
		updateAdVisibility();
	}

	@Override
	public void adClicked() {
	}

	@Override
	public void adShown(Ad ad, boolean succeeded) {
	}

	@Override
	public void adClosed(Ad ad, boolean completed) {
	}

	private static boolean isBannerWindowOpen() {
		// The window is open while bannerVisibleMillis is below BANNER_WINDOW_MS (20,000).
		return bannerVisibleMillis < BANNER_WINDOW_MS;
	}

	/**
	 * Recomputes which banner shows. It notes whether the in-house banner was on screen and hides
	 * both banners. Unless the account is marked non-promo, it then either shows the in-house
	 * banner while the window is open or falls back to the MobFox view. For example, with
	 * bannerVisibleMillis at 25,000 the window (limit 20,000) is closed. The MobFox view then
	 * shows if an ad has loaded; otherwise the in-house banner stays only if it was visible on
	 * entry. Non-promo accounts get neither banner.
	 */
	final void updateAdVisibility() {
		if (banner == null) {
			return;
		}

		// Read before the hide below, because the fallback branch needs the state on entry.
		boolean bannerVisible = banner.getVisibility() == View.VISIBLE;
		banner.setVisibility(View.GONE);
		if (adView != null) {
			adView.setVisibility(View.GONE);
		}

		Account account = Account.getCurrent();
		boolean isNotPromo = (account != null && account.isNotPromo());

		if (!isNotPromo) {
			if (isBannerWindowOpen()) {
				banner.setVisibility(View.VISIBLE);
				// Each opening of the window resets the start time and posts bannerTimer, which
				// onPause removes.
				bannerStartTime = 0;
				handler.post(bannerTimer);
			} else {
				// Create banner view if not created yet.
				if (adView == null) {
					// Made once and kept, so later calls only toggle its visibility. It reports to
					// this activity's ad callbacks and sits centered in adContainer.
					adView = new AdView(this, "http://my.mobfox.com/request.php", getString(ResourceIds2.mobfox_publisher_id), false,
							true);
					adView.setAdListener(this);
					LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					lp.gravity = Gravity.CENTER_HORIZONTAL;
					adContainer.addView(adView, lp);
				}

				if (adLoaded) {
					adView.setVisibility(View.VISIBLE);
				} else if (bannerVisible) {
					banner.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Rebuilds every section from the manager's current list. Each enum type first gets an empty
	 * list, so the lookups below never return null for a known type. Non-promo accounts lose both
	 * bonus lists, promo accounts lose the limited-entry list, and with no account nothing is
	 * dropped. Each list is sorted in Tournament's natural order, and a section with no
	 * tournaments is hidden. For example, a promo account whose only tournaments are limited-entry
	 * sees all four sections hidden.
	 */
	private void refreshTournamentSections() {
		List<Tournament> tournaments = TournamentManager.getInstance().getTournaments();
		HashMap<TournamentType, ArrayList<Tournament>> sectionModels = new HashMap<TournamentType, ArrayList<Tournament>>();

		for (TournamentType type : TournamentType.values()) {
			sectionModels.put(type, new ArrayList<Tournament>());
		}

		for (Tournament t : tournaments) {
			sectionModels.get(t.getType()).add(t);
		}

		Account account = Account.getCurrent();
		boolean isNotPromo = (account != null && account.isNotPromo());
		boolean isPromo = (account != null && account.isPromo());

		if (isNotPromo) {
			sectionModels.get(TournamentType.LIMITED_ENTRY_BONUS_TABLE).clear();
			sectionModels.get(TournamentType.PROGRESSIVE_BONUS_TABLE).clear();
		}

		if (isPromo) {
			sectionModels.get(TournamentType.LIMITED_ENTRY_TABLE).clear();
		}

		for (Iterator i = tournamentSections.keySet().iterator(); i.hasNext();) {
			TournamentType type = (TournamentType) i.next();
			ArrayList<Tournament> sectionModel = sectionModels.get(type);

			Collections.sort(sectionModel);

			TournamentsSection section = (TournamentsSection) tournamentSections.get(type);

			if (sectionModel == null || sectionModel.size() == 0) {
				section.setVisibility(View.GONE);
			} else {
				section.setVisibility(View.VISIBLE);

				section.bindTournaments(sectionModel);
			}
		}

	}

	/**
	 * Needs a current account. A null avatar clears the drawable left of the name. The balance
	 * uses the value's toString, while the tickets line uses its format call with the promo flag.
	 */
	private void updateAccountInfo() {
		Account account = Account.getCurrent();

		BitmapDrawable avatar = null;

		if (account.getAvatar() != null) {
			avatar = new BitmapDrawable(getResources(), account.getAvatar());
		}

		usernameView.setCompoundDrawablesWithIntrinsicBounds(avatar, null, null, null);
		usernameView.setText(account.getUserName());

		balanceView.setText(account.getAccountValue().toString());
		ticketsView.setText(account.getAccountValue().format(account.isPromo()));
	}

	@Override
	public final void onError() {

	}

	/**
	 * Repaints the links and the account info after account data loads; onError and onChanged do
	 * nothing.
	 */
	@Override
	public final void onLoaded() {
		updateLinksVisibility();
		updateAccountInfo();
	}

	@Override
	public final void onChanged() {
	}

	Runnable tournamentsRefresher = new TournamentsRefreshRunnable(this);

	@Override
	public final void onTournamentsLoaded() {
		refreshTournamentSections();
	}

	@Override
	public final void onStateChanged() {
	}

	@Override
	public final void startLoginActivity() {
	}

	Runnable accountRefresher = new AccountRefreshRunnable(this);

	/**
	 * Posted by updateAdVisibility when the banner window opens and removed in onPause.
	 */
	Runnable bannerTimer = new BannerTimeRunnable(this);

	/**
	 * Bypasses the confirmation dialog in onBackPressed by calling the superclass directly.
	 */
	private void superOnBackPressed() {
		super.onBackPressed();
	}
}
