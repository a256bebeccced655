/*
 * Checks the balance statement and the cash-out screen of a logged-in user against the server
 * record held in the user map. The statement test records a credit and a debit, then checks the
 * totals, the row links and the date-range filter. The cash-out tests send amounts through the
 * form and read the stored cents back from the map. Each step that reaches the server is followed
 * by settle(), so replies and dialogs are in place before the asserts.
 */
package com.syvavex.base.manageaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.syvavex.base.IdResources;
import com.syvavex.base.ResourceIds2;
import com.syvavex.base.account.Account;
import com.syvavex.base.info.TournamentInfoActivity;
import com.syvavex.base.protocol.Money;
import java.util.Map;
import org.junit.Test;
import standin.AccountPages;

public class BalanceAndCashoutTest extends AccountTestCase {

    /**
     * Types the amount and calls the screen's send handler directly with a null view, then waits
     * for the reply. Callers read the outcome from the latest dialog or the panels.
     */
    private static void request(CashoutActivity screen, String amount) throws Exception {
        ((EditText) screen.findViewById(IdResources.amountField)).setText(amount);
        screen.sendRequest(null);
        settle();
    }

    @Test
    public void statementShowsTheRangesRowsAndOpensEachRowsPage() throws Exception {
        Map<String, Object> user = newUser();
        // Amounts are in cents: 500 becomes the "Credits: 5.00" line and -250 the "Debits: -2.50"
        // line below.
        AccountPages.record(user, 500, "Prize, tournament 77", "mini-tourney", "77");
        AccountPages.record(user, -250, "Entry fee, match 5", "match", "5");
        logIn(user);
        BalanceActivity screen = open(BalanceActivity.class, null);
        assertEquals("Transactions: 2", text(screen, IdResources.summary));
        assertEquals("Credits: 5.00", text(screen, IdResources.positiveTotal));
        assertEquals("Debits: -2.50", text(screen, IdResources.negativeTotal));
        assertTrue(text(screen, IdResources.dateRangeLabel).matches("(?s)Balance on .*: 15.00\nBalance on .*: 12.50"));
        // Index 1 is the match row, whose click opens a web page for match 5. The tournament row
        // at index 3 opens TournamentInfoActivity with id 77.
        View match = screen.cellContainer.getChildAt(1);
        // findViewById returns the first amount view in the layout, which here carries the match
        // row's debit.
        assertEquals("-2.50", text(screen, IdResources.amount));
        match.performClick();
        assertTrue(shadowOf(screen).getNextStartedActivity().getStringExtra("url").contains("show_mt.plx?tid=5&"));
        screen.cellContainer.getChildAt(3).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(TournamentInfoActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("77", details.getStringExtra("tournament_id"));

        // Tapping the from field opens a date dialog, and its positive button copies the picker's
        // date into the field as "Jan 01 2001".
        screen.fromField.performClick();
        screen.fromPicker.updateDate(2001, 0, 1);
        clickPositive();
        assertEquals("Jan 01 2001", screen.fromField.getText().toString());
        screen.toPicker.updateDate(2001, 0, 31);
        // A January 2001 range holds none of the recorded rows, so the list shows only the
        // no-records text. An end date before the start date is refused with a dialog instead.
        screen.onSubmit(null);
        settle();
        assertEquals(string(ResourceIds2.noRecords),
                ((TextView) screen.cellContainer.getChildAt(1)).getText().toString());
        screen.toPicker.updateDate(2000, 0, 31);
        screen.onSubmit(null);
        settle();
        assertEquals("The end date is before the start date.", dialogMessage());
    }

    @Test
    public void cashoutRequestSubtractsItsAmountAndCancelAddsItBack() throws Exception {
        Map<String, Object> user = newUser();
        logIn(user);
        CashoutActivity screen = open(CashoutActivity.class, null);
        assertEquals(View.VISIBLE, screen.requestForm.getVisibility());
        assertTrue(text(screen, IdResources.balanceLabel).startsWith("Balance: 10.00"));
        assertEquals(4, ((LinearLayout) screen.findViewById(IdResources.infoLines)).getChildCount());
        // Each pair is an amount and its expected refusal. 1.99, empty, non-numeric and ".5" all
        // get the minimum-amount message, while 20 exceeds the 10.00 balance.
        String[][] refused = {{"1.99", string(ResourceIds2.cashoutMinimumAmount)}, {"", string(ResourceIds2.cashoutMinimumAmount)},
            {"five", string(ResourceIds2.cashoutMinimumAmount)}, {".5", string(ResourceIds2.cashoutMinimumAmount)},
            {"20", "The amount is more than your balance."}};
        for (String[] attempt : refused) {
            request(screen, attempt[0]);
            assertEquals(attempt[1], dialogMessage());
        }
        // 2.5 passes the checks, and 2.50 is held back, so the screen and the record both show
        // 7.50, or 750 cents.
        request(screen, "2.5");
        assertEquals(View.VISIBLE, screen.pendingPanel.getVisibility());
        assertEquals("2.50", text(screen, IdResources.requestAmount));
        assertTrue(text(screen, IdResources.balanceLabel).startsWith("Balance: 7.50"));
        assertEquals(750L, user.get("cents"));

        // A fresh screen finds the pending request, refuses a second one, and on cancel returns
        // the full 1000 cents. Cancelling again from the first screen then finds no request.
        CashoutActivity again = open(CashoutActivity.class, null);
        assertEquals(View.VISIBLE, again.pendingPanel.getVisibility());
        request(again, "3");
        assertEquals("A cash-out request is already pending.\nPending request made on: " + text(again, IdResources.requestTime), dialogMessage());
        again.cancelRequest(null);
        settle();
        assertEquals(View.VISIBLE, again.requestForm.getVisibility());
        assertTrue(text(again, IdResources.balanceLabel).startsWith("Balance: 10.00"));
        assertEquals(1000L, user.get("cents"));
        screen.cancelRequest(null);
        settle();
        assertEquals("There is no such cash-out request.", dialogMessage());
    }

    @Test
    public void balanceFollowsAnAccountRefreshAndMoneyCarriesCents() throws Exception {
        Map<String, Object> user = newUser();
        logIn(user);
        CashoutActivity screen = open(CashoutActivity.class, null);
        // Changing the record and refreshing the account must update the balance label of a screen
        // that is already open to 12.34.
        user.put("cents", 1234L);
        Account.getCurrent().refresh();
        settle();
        assertTrue(text(screen, IdResources.balanceLabel).startsWith("Balance: 12.34"));
        // Subtracting Money(2, 50) from 10.00 leaves 7.50, and adding 0.75 gives 8.25.
        Money money = new Money("$10.00");
        money.subtract(new Money(2, 50));
        assertEquals("7.50", money.toString());
        money.add(new Money("0.75"));
        assertEquals("8.25", money.toString());
    }
}
