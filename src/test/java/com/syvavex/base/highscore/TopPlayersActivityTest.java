/*
 * Tests the top players screen, whose three tabs each load an HTML table into a web view, read
 * back through the last data loaded. One user finishes five one-seat paid limited tourneys with
 * score 10, one progressive tourney with 987654 and one free limited game with 5; another user
 * then logs in and opens the screen from the hall menu. The other tests check the error dialog
 * when the server fails and the connection dialog when there is no network.
 */
package com.syvavex.base.highscore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import com.syvavex.base.IdResources;
import com.syvavex.base.ResourceIds2;
import com.syvavex.base.mainhall.HallTestCase;
import com.syvavex.base.mainhall.MainHallActivity;
import com.syvavex.solitaire.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import standin.HallPages;
import standin.StandIn;

public class TopPlayersActivityTest extends HallTestCase {

    static String shown(TopPlayersActivity top) {
        return shadowOf((WebView) top.findViewById(IdResources.top_players_web_view)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void topPlayersShowEachOfTheThreeTables() throws Exception {
        String usr = (String) newUser().get("usr");
        // addLimited returns the new tourney; its TMPL_ID is what join takes.
        int single = (Integer) HallPages.addLimited(21, false, "$1.00", 1, "$1.00").get("TMPL_ID");
        // Five finishes show as 5 on the mini tourneys tab; the free game's one finish shows as 1,
        // while the progressive tab shows the score.
        for (int i = 0; i < 5; i++) {
            HallPages.finish(HallPages.join(usr, single), usr, 10);
        }
        HallPages.finish(HallPages.join(usr, (Integer) HallPages.addProgressive(21, false, "$1.00", "$5.00").get("TMPL_ID")), usr, 987654);
        HallPages.finish(HallPages.join(usr, (Integer) HallPages.addLimited(21, false, "0", 2, "$1.00").get("TMPL_ID")), usr, 5);

        MainHallActivity hall = logIn(newUser());
        shadowOf(hall).clickMenuItem(MainHallActivity.MENU_TOP_PLAYERS);
        TopPlayersActivity top = open(TopPlayersActivity.class, opens(hall, "TopPlayersActivity"));
        String mini = shown(top);
        assertTrue(mini.startsWith("<table border=\"1\" leftmargin=\"20\" align=center>") && mini.contains("<td>" + usr + "</td><td>5</td>"));
        // The mini table is a fragment: no caption, line break or closing tag.
        assertFalse(mini.contains("caption") || mini.contains("<BR>") || mini.contains("</table>"));
        click(top, R.string.hall_tourneys);
        assertTrue(shown(top).contains("<td>" + usr + "</td><td>987654</td>"));
        click(top, R.string.hall_free_games);
        assertTrue(shown(top).contains("<td>" + usr + "</td><td>1</td>"));
        click(top, R.string.hall_mini_tourneys);
        // Switching back loads the same HTML as at first.
        assertEquals(mini, shown(top));
    }

    @Test
    public void topPlayersThatCannotLoadSaySo() throws Exception {
        // Without the tourney data the server fails; finally puts it back for other tests.
        Object tourneys = StandIn.state().remove("hall.tourneys"); // the server fails (500)
        try {
            TopPlayersActivity top = open(TopPlayersActivity.class, new android.content.Intent());
            assertEquals(top.getString(ResourceIds2.top_players_error_message), message(dialog()));
        } finally {
            StandIn.state().put("hall.tourneys", tourneys);
        }
    }

    @Test
    public void topPlayersWithoutNetworkShowTheConnectionDialogAndNoProgress() throws Exception {
        // Only create runs before the network is cleared, so start and resume find no connection.
        ActivityController<TopPlayersActivity> controller = Robolectric.buildActivity(TopPlayersActivity.class).create();
        TopPlayersActivity top = controller.get();
        shadowOf((ConnectivityManager) top.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        controller.start().resume().visible();
        settle();
        assertEquals(top.getString(ResourceIds2.no_connection_message), message(dialog()));
        assertFalse(top.progressDialog.isShowing());
    }
}
