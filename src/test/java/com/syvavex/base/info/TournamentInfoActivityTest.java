/*
 * Drives the tournament details screen through Robolectric against tournaments that HallPages
 * creates, joins and finishes, checking what the screen shows and where its buttons and menu lead.
 * Each test makes users with newUser, seats them with join, which returns a tournament id, and
 * records scores with finish before it logs one user in and opens the screen with details. The
 * results helper turns the results table into plain strings for the assertions. Tapping refresh
 * and then calling settle re-reads the tournament after more scores come in.
 */
package com.syvavex.base.info;

import static com.syvavex.base.IdResources.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import com.syvavex.base.ResourceIds2;
import com.syvavex.base.account.Account;
import com.syvavex.base.mainhall.HallTestCase;
import com.syvavex.base.support.WebViewActivity;
import com.syvavex.solitaire.R;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import standin.HallPages;

public class TournamentInfoActivityTest extends HallTestCase {

    /**
     * Passes the id in the extra that the activity reads; open has already run setup and settled
     * any loading by the time the activity is returned.
     */
    static TournamentInfoActivity details(String id) throws Exception {
        return open(TournamentInfoActivity.class, new Intent().putExtra(TournamentInfoActivity.EXTRA_TOURNAMENT_ID, id));
    }

    /** The results table below its header, one "rank player score" line a row. */
    static List<String> results(TournamentInfoActivity info) {
        ViewGroup table = info.findViewById(resultsTable);
        List<String> rows = new ArrayList<>();
        // Starts at child 1 because child 0 is the header row, so a table with only its header
        // yields an empty list.
        for (int i = 1; i < table.getChildCount(); i++) {
            View row = table.getChildAt(i);
            rows.add(text(row.findViewById(result_rank)) + " " + text(row.findViewById(result_player_name)) + " " + text(row.findViewById(result_score)));
        }
        return rows;
    }

    /**
     * Seats the user, by login name, at the given template and returns the tournament id that
     * HallPages gives back.
     */
    static String join(Map<String, Object> user, int table) {
        return HallPages.join((String) user.get("usr"), table);
    }

    /**
     * Adds a limited-entry template for the game with a $1.00 fee, the given seat count and $2.50,
     * which later shows as the winner's prize, then reads the template id back from the returned
     * map.
     */
    static int limited(int gameId, int seats) {
        return (Integer) HallPages.addLimited(gameId, false, "$1.00", seats, "$2.50").get("TMPL_ID");
    }

    @Test
    public void detailsShowTheResultsWithARowForMissingPlayersThenTheWinner() throws Exception {
        Map<String, Object> me = newUser(), second = newUser(), last = newUser();
        // Three seats but only two finishers, so the third result row is the placeholder for the
        // missing player and no winner is declared yet.
        int table = limited(21, 3);
        String tid = join(me, table);
        HallPages.finish(tid, (String) me.get("usr"), 700);
        HallPages.finish(join(second, table), (String) second.get("usr"), 400);
        logIn(me);

        TournamentInfoActivity info = details(tid);
        // 9.00 is the new user's 10.00 balance less the 1.00 entry fee.
        assertEquals(me.get("usr") + " 9.00", text(info.findViewById(userNameText)) + " " + text(info.findViewById(moneyText)));
        assertEquals("Limited Entry #" + tid, text(info.findViewById(detailsTitle)));
        // With 700 against 400, the logged-in user is first of three.
        assertEquals(String.format(info.getString(ResourceIds2.placeOfFormat), 1, 3), text(info.findViewById(placeText)));
        assertEquals("Winner declared: NO", text(info.findViewById(winnerDeclaredText)));
        // The finish time and the prize list stay hidden until a winner is declared.
        assertFalse(shown(info, finishTimeText) || shown(info, prizeListContainer));
        assertEquals(List.of("1 " + me.get("usr") + " 700", "2 " + second.get("usr") + " 400",
                "*** " + info.getString(ResourceIds2.results_empty_row) + " ***"), results(info));
        assertTrue(shown(info, playAgainButton));

        // The third player's 900 beats 700, so after the refresh the user drops to second of
        // three, the table is full and the winner's 2.50 prize appears.
        HallPages.finish(join(last, table), (String) last.get("usr"), 900);
        tap(info, refreshButton);
        settle();
        assertEquals(String.format(info.getString(ResourceIds2.placeOfFormat), 2, 3), text(info.findViewById(placeText)));
        assertEquals("Winner declared: YES", text(info.findViewById(winnerDeclaredText)));
        assertTrue(shown(info, finishTimeText) && text(info.findViewById(finishTimeText)).startsWith("Finished: "));
        assertEquals("1. " + last.get("usr") + info.getString(ResourceIds2.wonLabel).toLowerCase() + " 2.50 " + info.getString(ResourceIds2.moneyUnitPlural),
                text(((ViewGroup) info.findViewById(prizeList)).getChildAt(0)));
        // Three real rows now replace the two rows and the placeholder.
        assertEquals(3, results(info).size());
    }

    @Test
    public void buttonsAndMenuLeadOn() throws Exception {
        Map<String, Object> me = newUser();
        String tid = join(me, limited(21, 2));
        logIn(me);
        TournamentInfoActivity info = details(tid);
        // Buttons are found by their visible label; each started screen is checked before the next
        // click, since next also takes the intent off the list.
        click(info, R.string.hall_play_again);
        // CLEAR_TOP brings back the hall already on the stack instead of stacking a new one.
        assertTrue((opens(info, "MainHallActivity").getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        click(info, R.string.hall_buy_tickets);
        opens(info, "BuyTicketsActivity");
        click(info, R.string.hall_refer);
        assertTrue(opens(info, "WebViewActivity").getBooleanExtra(WebViewActivity.REFER_URL, false));
        click(info, R.string.hall_my_account);
        opens(info, "ManageAccountActivity");
        shadowOf(info).clickMenuItem(TournamentInfoActivity.MENU_ID_BUY_TICKETS);
        opens(info, "BuyTicketsActivity");
        shadowOf(info).clickMenuItem(TournamentInfoActivity.MENU_ID_MANAGE_ACCOUNT);
        opens(info, "ManageAccountActivity");
        shadowOf(info).clickMenuItem(TournamentInfoActivity.MENU_ID_HELP);
        assertTrue(opens(info, "WebViewActivity").getBooleanExtra(WebViewActivity.HELP_URL, false));
        // Log-out asks first, and only the positive button clears the current account and returns
        // to the login screen with CLEAR_TOP.
        shadowOf(info).clickMenuItem(TournamentInfoActivity.MENU_ID_LOGOUT);
        assertEquals(info.getString(ResourceIds2.logOutQuestion), message(dialog()));
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertNull(Account.getCurrent());
        assertTrue((opens(info, "LoginActivity").getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void otherGamesUnknownTournamentsAndFailuresShowAsSuch() throws Exception {
        Map<String, Object> me = newUser();
        // A tournament of game 5 rather than 21 still shows its details, but without the
        // play-again button.
        String other = join(me, limited(5, 2));
        logIn(me);
        TournamentInfoActivity info = details(other);
        assertTrue(shown(info, detailsPanel) && !shown(info, playAgainButton));
        // An id that no join returned leaves only the empty text showing.
        info = details("1");
        assertTrue(shown(info, emptyText) && !shown(info, detailsPanel));

        // With an expired session and a changed password the screen cannot log in again, so the
        // refresh ends in the failure dialog and the refresh button stays visible for another try.
        me.put("session", "expired");
        me.put("password", "changed elsewhere");
        tap(info, refreshButton);
        settle();
        assertEquals(info.getString(ResourceIds2.failureMessage), message(dialog()));
        assertTrue(shown(info, refreshButton));
    }
}
