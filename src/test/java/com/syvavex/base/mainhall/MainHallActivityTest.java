/*
 * Tests the main hall after a log-in through the login screen: the account header, the limited,
 * progressive and bonus tournament sections built from HallPages templates, the play path through
 * PreGameActivity into the game, the promo links and banner, the menu, and the log-out prompt. The
 * rows, row and play helpers find a section's list and pick tournament rows by the text of their
 * entry-fee field, so each check names a table by its fee. Time-based refreshes are driven by
 * pass, which advances the main looper's clock. Account fields such as cents, status and
 * email_verified are set on the user map, which the tests change between steps.
 */
package com.syvavex.base.mainhall;

import static com.syvavex.base.IdResources.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import com.ijsbrandslob.appirater.Appirater;
import com.syvavex.base.ResourceIds2;
import com.syvavex.base.StringResources;
import com.syvavex.base.account.Account;
import com.syvavex.base.protocol.TcpClient;
import com.syvavex.base.protocol.Tournament;
import com.syvavex.base.protocol.TournamentManager;
import com.syvavex.base.support.WebViewActivity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import standin.HallPages;

public class MainHallActivityTest extends HallTestCase {

    /** The section's rows; with a fee, only the row whose entry fee reads so (limited rows show the amount, progressive ones amount and unit). */
    static List<TournamentsItemView> rows(MainHallActivity hall, int section, String fee) {
        ViewGroup list = hall.findViewById(section).findViewById(tournamentList);
        List<TournamentsItemView> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // A trailing space on both sides marks the end of the amount: fee "1.00" matches
            // "1.00" and "1.00" followed by a unit, but not "1.005". A null fee keeps every row.
            if (fee == null || (text(list.getChildAt(i).findViewById(entryFeeText)) + " ").startsWith(fee + " ")) {
                rows.add((TournamentsItemView) list.getChildAt(i));
            }
        }
        return rows;
    }

    static TournamentsItemView row(MainHallActivity hall, int section, String fee) {
        List<TournamentsItemView> rows = rows(hall, section, fee);
        // Returns null when no row matches, which the tests use to assert that a table is absent.
        return rows.isEmpty() ? null : rows.get(0);
    }

    static void play(MainHallActivity hall, int section, String fee) {
        // Fails with a NullPointerException when no row has that fee, so play needs a row the
        // account can see.
        row(hall, section, fee).findViewById(buyButton).performClick();
    }

    @Test
    public void headerShowsTheAccountAndItsRefresh() throws Exception {
        Map<String, Object> user = newUser();
        Intent intent = logInto(user);
        // The balance is changed after log-in, so 12.34 can only come from the refresh made as the
        // hall opens; 1234 cents reads as 12.34.
        user.put("cents", 1234L);
        // Leaves the stored use count one short of the prompt threshold, so opening the hall
        // brings up the rating dialog.
        RuntimeEnvironment.getApplication().getSharedPreferences(Appirater.PREFS_NAME, 0).edit().putInt("uses", Appirater.USES_UNTIL_PROMPT - 1).commit();
        // Never refreshed yet, the account is refreshed as the hall opens, and the header redrawn.
        MainHallActivity hall = open(MainHallActivity.class, intent);
        assertTrue(shadowOf(dialog()).getTitle().toString().startsWith("Rate ")); // the rating prompt, past its count of uses
        assertEquals(user.get("usr"), text(hall.findViewById(username)));
        assertNotNull(((TextView) hall.findViewById(username)).getCompoundDrawables()[0]);
        assertEquals("12.34", text(hall.findViewById(balance)));
        assertEquals("12.34 " + hall.getString(ResourceIds2.moneyUnitPlural), text(hall.findViewById(tickets)));
        // The checks a minute apart find it fresh (under five minutes old).
        user.put("cents", 2050L);
        pass(Duration.ofMinutes(2));
        assertEquals("12.34", text(hall.findViewById(balance)));
    }

    @Test
    public void aFaceIdPastTheBuiltInFacesStillRefreshesTheHeader() throws Exception {
        Map<String, Object> user = newUser();
        user.put("avatar", 31); // face index 30, past the built-in faces 1..29
        Intent intent = logInto(user);
        user.put("cents", 1234L);
        MainHallActivity hall = open(MainHallActivity.class, intent);
        // The header is still refreshed, and the name still gets its left drawable, for a face
        // value outside the built-in range.
        assertEquals("12.34", text(hall.findViewById(balance)));
        assertNotNull(((TextView) hall.findViewById(username)).getCompoundDrawables()[0]);
    }

    @Test
    public void sectionsShowTheTablesOfTheAccountKindSortedAndRefreshed() throws Exception {
        HallPages.addLimited(21, false, "$3.00", 4, "$10.00");
        Object jackpotId = HallPages.addProgressive(21, false, "$7.00", "$70.00").get("TMPL_ID");
        // This game-5 template never appears: the $8.00 row is absent from the limited section
        // below.
        HallPages.addLimited(5, false, "$8.00", 4, "$30.00");
        MainHallActivity hall = logIn(newUser());
        assertFalse(shown(hall, limited_entry_bonus_section) || shown(hall, progressive_bonus_section));
        TournamentsItemView limited = row(hall, limited_entry_section, "3.00");
        assertEquals("4 $10.00", text(limited.findViewById(seatsText)) + " " + text(limited.findViewById(buyInText)));
        assertNull(row(hall, limited_entry_section, "8.00"));
        TournamentsItemView jackpot = row(hall, progressive_section, "7.00");
        assertEquals("$70.00", text(jackpot.findViewById(buyInText)));
        // The progressive prize text spans more than one line.
        assertTrue(text(jackpot.findViewById(prizeText)).contains("\n"));
        jackpot.findViewById(jackpotText).performClick();
        // The jackpot link carries the template id in its URL.
        assertEquals("http://www.games.example/cgi-bin/arc_cal.plx?tmpl=" + jackpotId, next(hall).getStringExtra(WebViewActivity.EXTRA_URL));
        limited.findViewById(detailsLayout).performClick();
        assertTrue(next(hall).getBooleanExtra(WebViewActivity.TICKETS_URL, false));
        // Each fee must be at least the one before it, so the limited section runs in ascending
        // fee order; the assignment inside the comparison reads the old value of last first, then
        // stores the new fee.
        double last = 0;
        for (TournamentsItemView row : rows(hall, limited_entry_section, null)) {
            assertTrue(last <= (last = Double.parseDouble(text(row.findViewById(entryFeeText)))));
        }

        // After two minutes the new table is still missing because the list is not yet five
        // minutes old; the direct refresh below then brings it in.
        HallPages.addLimited(21, false, "$9.00", 2, "$17.00");
        pass(Duration.ofMinutes(2));
        assertNull(row(hall, limited_entry_section, "9.00"));
        TournamentManager.getInstance().refresh(); // what the minute check does once the list is five minutes old
        settle();
        assertNotNull(row(hall, limited_entry_section, "9.00"));

        Map<String, Object> promo = newUser();
        // With status 1024 the hall hides the ordinary limited section and shows both bonus
        // sections and the progressive one.
        promo.put("status", 1024L);
        hall = logIn(promo);
        assertFalse(shown(hall, limited_entry_section));
        assertTrue(shown(hall, limited_entry_bonus_section) && shown(hall, progressive_bonus_section) && shown(hall, progressive_section));
    }

    @Test
    public void playOffersTicketsToPromoOnJackpotsAndWhenShortElsePreGame() throws Exception {
        // This template, with true as its second argument, is listed in the limited bonus section
        // for this account.
        HallPages.addLimited(21, true, "$5.00", 3, "$12.00");
        Map<String, Object> user = newUser();
        user.put("status", 1024L);
        // 100 cents cannot cover the 5.00 fee but can cover the 0.50 row.
        user.put("cents", 100L);
        MainHallActivity hall = logIn(user);
        // On a progressive table this account gets the promo dialog, whose positive button opens
        // the tickets page, instead of a game.
        play(hall, progressive_section, "2.00");
        assertEquals(hall.getString(StringResources.promoProgressiveMessage), message(dialog()));
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(opens(hall, "WebViewActivity").getBooleanExtra(WebViewActivity.TICKETS_URL, false));
        play(hall, limited_entry_bonus_section, "5.00");
        assertEquals(hall.getString(StringResources.insufficientFundsMessage), message(dialog()));
        // Even the negative button of the insufficient-funds dialog leads to the ticket shop.
        press(dialog(), AlertDialog.BUTTON_NEGATIVE);
        opens(hall, "BuyTicketsActivity");
        play(hall, limited_entry_bonus_section, "0.50");
        Intent preGame = opens(hall, "PreGameActivity");
        // Only an affordable row goes on to PreGameActivity, which receives the Tournament and its
        // fee.
        assertEquals("0.50", ((Tournament) preGame.getSerializableExtra(PreGameActivity.TOURNAMENT_KEY)).getEntryFee().toString());
    }

    @Test
    public void preGameWantsTheAgreementAndPlayOpensTheGame() throws Exception {
        Map<String, Object> user = newUser();
        MainHallActivity hall = logIn(user);
        play(hall, limited_entry_section, "1.00");
        PreGameActivity preGame = open(PreGameActivity.class, next(hall));
        assertEquals(preGame.getString(ResourceIds2.tournament_title), text(preGame.findViewById(title)));
        assertEquals(String.format(preGame.getString(ResourceIds2.entry_fee_format), "1.00 " + preGame.getString(ResourceIds2.moneyUnitSingular)),
                text(preGame.findViewById(info)));
        Button play = preGame.findViewById(play_button);
        CheckBox agree = preGame.findViewById(agree_checkbox);
        // Play stays disabled until the agreement box is ticked, and each tick toggles it.
        assertFalse(play.isEnabled());
        agree.performClick();
        assertTrue(play.isEnabled());
        agree.performClick();
        assertFalse(play.isEnabled());
        preGame.findViewById(terms).performClick();
        assertTrue(next(preGame).getBooleanExtra(WebViewActivity.TERMS_URL, false));
        TextView agreementText = preGame.findViewById(agreement);
        agreementText.setText(preGame.getString(ResourceIds2.bonus_agreement)); // a plain string, once the view shows text
        // The agreement resource holds HTML, and the view ends up showing its rendered text.
        assertEquals(Html.fromHtml(preGame.getString(ResourceIds2.bonus_agreement)).toString(), text(agreementText));

        agree.performClick();
        // Play starts both the game and the hall with CLEAR_TOP, and records this tournament as
        // the user's last played.
        play.performClick();
        opens(preGame, "GameActivity");
        assertTrue((opens(preGame, "MainHallActivity").getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("1.00", Tournament.findLastPlayed((String) user.get("usr")).getEntryFee().toString());
        // The fee is taken off the main thread, so the loop polls up to 200 times at 50 ms, about
        // 10 s, idling the main looper each time, until the balance leaves 1000 cents; 1000 less
        // the 1.00 fee is 900.
        for (int i = 0; i < 200 && user.get("cents").equals(1000L); i++) { // the game server takes the player in, and the fee
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(900L, user.get("cents"));
        // Quits the tournament that play joined, then settles the tasks this starts.
        TcpClient.getInstance().quitTournament();
        settle();
    }

    @Test
    public void linksBannerAndHelpLeadToTicketsForAPromoAccount() throws Exception {
        MainHallActivity.bannerVisibleMillis = 0;
        Map<String, Object> user = newUser();
        user.put("status", 1024L);
        MainHallActivity hall = logIn(user);
        TextView links = hall.findViewById(com.syvavex.base.IdResources.links);
        assertTrue(shown(hall, com.syvavex.base.IdResources.links));
        List<String> opened = new ArrayList<>();
        // Clicks each clickable span in the links text in order and records the screen it starts
        // as the short class name plus the extra keys, or [] when there are none.
        for (ClickableSpan link : ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class)) {
            link.onClick(links);
            Intent intent = next(hall);
            opened.add(intent.getComponent().getShortClassName() + (intent.getExtras() == null ? "[]" : new ArrayList<>(intent.getExtras().keySet())));
        }
        assertEquals(List.of("com.syvavex.base.mainhall.BuyTicketsActivity[]", "com.syvavex.base.support.WebViewActivity[" + WebViewActivity.TICKETS_URL + "]",
                "com.syvavex.base.support.WebViewActivity[" + WebViewActivity.TICKETS_B_URL + "]"), opened);
        hall.findViewById(action_button).performClick();
        assertTrue(next(hall).getBooleanExtra(WebViewActivity.HELP_URL, false));

        ViewGroup ads = hall.findViewById(ad_container);
        assertTrue(shown(hall, banner));
        hall.findViewById(banner).performClick();
        opens(hall, "BuyTicketsActivity");
        // Clicking the banner opens the shop, and no ad has been put in the container yet.
        assertEquals(0, ads.getChildCount());
        MainHallActivity.bannerVisibleMillis = 20000; // as if the banner had been shown for 20 s: the ad takes over
        pass(Duration.ofSeconds(2));
        // Two seconds later one ad view has been added to the container.
        assertEquals(1, ads.getChildCount());
        assertTrue(shown(hall, banner)); // no ad comes, so the banner stays
    }

    @Test
    public void menuAndAccountTapsFollowTheAccountState() throws Exception {
        MainHallActivity hall = logIn(newUser());
        // An ordinary account shows neither the promo links nor the banner.
        assertFalse(shown(hall, com.syvavex.base.IdResources.links) || shown(hall, banner));
        int[] items = {MainHallActivity.MENU_BUY_TICKETS, MainHallActivity.MENU_ACCOUNT, MainHallActivity.MENU_HELP, MainHallActivity.MENU_MORE_GAMES};
        String[] screens = {"BuyTicketsActivity", "ManageAccountActivity", "WebViewActivity", "MoreGamesActivity"};
        for (int i = 0; i < items.length; i++) {
            shadowOf(hall).clickMenuItem(items[i]);
            opens(hall, screens[i]);
        }
        // For a verified account the name opens account management and the account info opens the
        // balance screen.
        hall.findViewById(username).performClick();
        opens(hall, "ManageAccountActivity");
        hall.findViewById(account_info).performClick();
        opens(hall, "BalanceActivity");

        Map<String, Object> unverified = newUser();
        // With email_verified set to "null", the name opens VIP signup with the login, and the
        // account info asks through a dialog first.
        unverified.put("email_verified", "null");
        hall = logIn(unverified);
        hall.findViewById(username).performClick();
        assertEquals(unverified.get("usr"), opens(hall, "VipSignupActivity").getStringExtra("login"));
        hall.findViewById(account_info).performClick();
        assertEquals(hall.getString(ResourceIds2.login_required), message(dialog()));
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        opens(hall, "VipSignupActivity");
    }

    @Test
    public void backAsksBeforeLoggingOut() throws Exception {
        MainHallActivity hall = logIn(newUser());
        // Back asks before logging out; declining keeps both the account and the hall.
        hall.onBackPressed();
        assertEquals(hall.getString(ResourceIds2.log_out_question), message(dialog()));
        press(dialog(), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(Account.getCurrent() == null || hall.isFinishing());
        shadowOf(hall).clickMenuItem(MainHallActivity.MENU_LOG_OUT);
        // Confirming the menu's log-out clears the account and finishes the hall.
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertNull(Account.getCurrent());
        assertTrue(hall.isFinishing());
    }
}
