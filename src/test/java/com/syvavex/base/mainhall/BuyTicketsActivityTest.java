/*
 * Opens the ticket shop from the hall menu and checks its web view: the loaded URL carries the
 * user's login and session, and the page fetched from that URL shows the balance. The
 * WebViewClient shows the progress bar only between page start and page finish, and it intercepts
 * only the tickets help link on that page, which opens a WebViewActivity with the tickets flag.
 * Back steps the web view back, and the close button finishes the screen.
 */
package com.syvavex.base.mainhall;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import com.syvavex.base.IdResources;
import com.syvavex.base.support.WebViewActivity;
import com.syvavex.solitaire.R;
import java.net.URL;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;

public class BuyTicketsActivityTest extends HallTestCase {

    @Test
    public void shopPageHasTheSessionAndItsTicketsHelpOpensHere() throws Exception {
        Map<String, Object> user = newUser();
        MainHallActivity hall = logIn(user);
        shadowOf(hall).clickMenuItem(MainHallActivity.MENU_BUY_TICKETS);
        BuyTicketsActivity buy = open(BuyTicketsActivity.class, next(hall));
        WebView web = buy.findViewById(IdResources.web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("https://secure2.portal.example/exec/add.plx?partner=AA&a_usr=" + user.get("usr") + "&a_sid=" + user.get("session") + "&v=1", url);

        // The page is fetched straight from the URL so that its links can be walked without
        // rendering.
        String page = new String(new URL(url).openStream().readAllBytes(), UTF_8); // what the web view shows
        assertTrue(page.contains(user.get("usr") + ", your balance: $10.00"));
        WebViewClient client = shadowOf(web).getWebViewClient();
        assertFalse(shown(buy, IdResources.progress_bar));
        client.onPageStarted(web, url, null);
        assertTrue(shown(buy, IdResources.progress_bar));
        client.onPageFinished(web, url);
        assertFalse(shown(buy, IdResources.progress_bar));
        int helps = 0;
        for (Matcher links = Pattern.compile("href=\"([^\"]*)\"").matcher(page); links.find(); ) {
            boolean help = links.group(1).equals("http://www.tickets-portal.example/ontickets.html");
            helps += help ? 1 : 0;
            // Relative hrefs are resolved against the page URL first, as the web view would
            // resolve them before asking the client.
            assertEquals(help, client.shouldOverrideUrlLoading(web, new URL(new URL(url), links.group(1)).toString()));
            // next also takes the started intent off the list, so a link that is not intercepted
            // must leave nothing here.
            Intent opened = next(buy);
            assertEquals(help, opened != null && opened.getBooleanExtra(WebViewActivity.TICKETS_URL, false));
        }
        assertEquals(1, helps);

        shadowOf(web).setCanGoBack(true);
        buy.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        click(buy, R.string.hall_close);
        assertTrue(buy.isFinishing());
    }
}
