/*
 * Checks the tournament history screen: it loads the logged-in user's tournaments behind a
 * progress dialog, lists them, opens a row's details and reloads for a date range chosen with two
 * pickers. rows reads only the InfoCell children of the row container, so other views in that
 * container, such as the no-tournaments message, are skipped. Both tests expire the session first.
 * The first test keeps the password, so the screen can log in again. The second changes it, so
 * loading fails.
 */
package com.syvavex.base.info;

import static com.syvavex.base.IdResources.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import com.syvavex.base.ResourceIds2;
import com.syvavex.base.mainhall.HallTestCase;
import com.syvavex.solitaire.R;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import standin.HallPages;

public class TournamentsListActivityTest extends HallTestCase {

    /** Each row as its title, fee, place and prize lines (the prize "-" when hidden). */
    static List<List<String>> rows(TournamentsListActivity list) {
        List<List<String>> rows = new ArrayList<>();
        ViewGroup layout = list.findViewById(tournamentRows);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View row = layout.getChildAt(i);
            if (row instanceof InfoCell) {
                rows.add(List.of(text(row.findViewById(info_title)), text(row.findViewById(info_entry_fee)), text(row.findViewById(info_place)),
                        row.findViewById(info_prize).getVisibility() == View.GONE ? "-" : text(row.findViewById(info_prize))));
            }
        }
        return rows;
    }

    @Test
    public void historyListsTheRangeOpensDetailsAndSaysWhenARangeIsEmpty() throws Exception {
        Map<String, Object> me = newUser();
        String usr = (String) me.get("usr"), rival = (String) newUser().get("usr");
        // Two seats with $1.50 for the winner: the user's 300 beats the rival's 100, so this
        // tournament is complete and won.
        int twoSeats = (Integer) HallPages.addLimited(21, false, "$1.00", 2, "$1.50").get("TMPL_ID");
        String won = HallPages.join(usr, twoSeats);
        HallPages.finish(won, usr, 300);
        HallPages.finish(HallPages.join(rival, twoSeats), rival, 100);
        // A progressive tournament that only the user plays, listed as place 1/1 with its prize
        // line hidden.
        String running = HallPages.join(usr, (Integer) HallPages.addProgressive(21, false, "$2.00", "$20.00").get("TMPL_ID"));
        HallPages.finish(running, usr, 50);
        logIn(me);
        me.put("session", "expired"); // the list logs in again by itself

        TournamentsListActivity list = open(TournamentsListActivity.class, new Intent());
        assertEquals("Loading your tournaments...", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
        List<List<String>> rows = rows(list);
        String tournament = " Solitaire " + list.getString(ResourceIds2.label_tournament) + " #", place = list.getString(ResourceIds2.label_place) + ": ",
                fee = list.getString(ResourceIds2.label_entry_fee) + ": $";
        // The progressive tournament, joined last, is listed first, and only the completed limited
        // one shows a prize line.
        assertEquals(List.of(List.of("Progressive" + tournament + running, fee + "2.00", place + "1/1", "-"),
                List.of("Limited Entry" + tournament + won, fee + "1.00", place + "1/2", list.getString(ResourceIds2.label_prize) + ": $1.50")), rows);
        // Child 3 is the won tournament's cell, as the click below confirms, so the container also
        // holds non-InfoCell views ahead of it.
        View row = ((ViewGroup) list.findViewById(tournamentRows)).getChildAt(3);
        assertFalse(text(row.findViewById(info_start_time)).endsWith("EST"));
        row.performClick();
        assertEquals(won, opens(list, "TournamentInfoActivity").getStringExtra(TournamentInfoActivity.EXTRA_TOURNAMENT_ID));

        tap(list, startDateField);
        // The picker is set directly, and the dialog's positive button then writes it into the
        // field, formatted as "Jan 01 2020".
        list.startDatePicker.updateDate(2020, 0, 1);
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        tap(list, endDateField);
        list.endDatePicker.updateDate(2020, 0, 31);
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Jan 01 2020 Jan 31 2020", text(list.findViewById(startDateField)) + " " + text(list.findViewById(endDateField)));
        // The chosen range holds none of these tournaments, so no InfoCell remains and the
        // no-tournaments text appears in the same container.
        click(list, R.string.hall_submit);
        settle();
        assertEquals(0, rows(list).size());
        assertNotNull(find(list.findViewById(tournamentRows), list.getString(ResourceIds2.noTournamentsFound)));
    }

    @Test
    public void historyThatCannotLoadSaysSo() throws Exception {
        Map<String, Object> me = newUser();
        logIn(me);
        me.put("session", "expired");
        me.put("password", "changed elsewhere");
        TournamentsListActivity list = open(TournamentsListActivity.class, new Intent());
        // With the password changed the screen cannot log in again, so loading ends in the failure
        // dialog and adds no rows at all.
        assertEquals(list.getString(ResourceIds2.failureMessage), message(dialog()));
        assertEquals(0, ((ViewGroup) list.findViewById(tournamentRows)).getChildCount());
    }
}
