/*
 * Tests the contact form, the more-games list and the web help pages against server state that the
 * StandIn class exposes as a shared map. The contact tests read the sent messages and request URLs
 * back from that map. Some of them swap or clear map entries to reach the no-categories and
 * expired-form cases. The help tests load pages into the WebView and call its client's link
 * handler directly, checking which activity or address each link leads to.
 */
package com.syvavex.base.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.GridView;
import com.syvavex.base.IdResources;
import com.syvavex.base.ResourceIds;
import com.syvavex.base.StringResources;
import com.syvavex.base.account.Account;
import com.syvavex.base.manageaccount.AccountTestCase;
import com.zenberel.utils.CenteredListView;
import com.zenberel.utils.InputStreamUtils;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWebView;
import standin.StandIn;

public class SupportTest extends AccountTestCase {

    /**
     * Fills all three fields and taps the real send button, so the screen's own checks run; the
     * result is read from the latest dialog.
     */
    private static void send(ContactUsActivity screen, String name, String email, String message) throws Exception {
        screen.nameField.setText(name);
        screen.emailField.setText(email);
        screen.messageField.setText(message);
        screen.findViewById(IdResources.sendButton).performClick();
        settle();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, String>> messages() {
        // The list of messages the server has accepted, indexed in the order they were sent.
        return (List<Map<String, String>>) StandIn.state().get("contact.messages");
    }

    @Test
    public void contactFormChecksEachFieldThenSendsBeforeLogIn() throws Exception {
        // With no current account the login field is hidden.
        Account.setCurrent(null);
        ContactUsActivity screen = open(ContactUsActivity.class, null);
        assertEquals(View.GONE, screen.findViewById(IdResources.loginField).getVisibility());
        // Each row is a name, an email and the expected refusal: empty name, empty email, a
        // malformed email, then a missing category.
        Object[][] refusals = {{"", "a@b.c", StringResources.emptyName}, {"Ann", "", StringResources.emptyEmail},
            {"Ann", "ann", StringResources.invalidEmail}, {"Ann", "ann@mail.example", StringResources.noCategory}};
        for (Object[] refusal : refusals) {
            send(screen, (String) refusal[0], (String) refusal[1], "Hello");
            assertEquals(string((Integer) refusal[2]), dialogMessage());
        }
        screen.categoryButton.performClick();
        CenteredListView list = ShadowAlertDialog.getLatestAlertDialog().findViewById(IdResources.categoriesList);
        // Index 2 is chosen through the list's listener and applied by the positive button. That
        // gives "Technical problem", which is sent as category "technical".
        list.getOnItemSelectedListener().onItemSelected(list, 2);
        clickPositive();
        assertEquals("Technical problem", screen.categoryButton.getText().toString());
        send(screen, "Ann", "ann@mail.example", "");
        assertEquals(string(StringResources.emptyMessage), dialogMessage());
        // An empty message is refused with either email domain.
        send(screen, "Ann", "ann@my-mail.example", "");
        assertEquals(string(StringResources.emptyMessage), dialogMessage());
        // Counts taken before sending mark where this send's message and requests start in the
        // shared lists.
        int before = messages().size();
        int requests = StandIn.requests().size();
        send(screen, "Ann", "ann@mail.example", "The cards do not move.");
        assertEquals(string(ResourceIds.messageSentText), dialogMessage());
        assertTrue(StandIn.requests().subList(requests, StandIn.requests().size()).contains("https://www.portal.example/cgi-bin/contactus2.plx"));
        Map<String, String> sent = messages().get(before);
        assertEquals("technical", sent.get("category"));
        assertEquals("The cards do not move.", sent.get("Your_Comments"));
        // Sent before login, the message carries no usr field.
        assertNull(sent.get("usr"));
        clickPositive();
        assertTrue(screen.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void withNoCategoriesLoadedTheCategoryDialogLeavesTheChoiceEmpty() throws Exception {
        // The categories are emptied only while the screen opens, and the old value is put back in
        // finally. This keeps the shared map as it was even if opening throws.
        Map<String, Object> state = StandIn.state();
        Map<String, String> categories = (Map<String, String>) state.get("contact.categories");
        state.put("contact.categories", Map.of());
        ContactUsActivity screen;
        try {
            screen = open(ContactUsActivity.class, null);
        } finally {
            state.put("contact.categories", categories);
        }
        assertTrue(screen.categories.isEmpty());
        screen.categoryButton.performClick();
        clickPositive();
        // With no categories, the dialog's positive button leaves selectedCategory at -1, so
        // sending still meets the no-category refusal.
        assertEquals(-1, screen.selectedCategory);
        send(screen, "Ann", "ann@mail.example", "Hello");
        assertEquals(string(StringResources.noCategory), dialogMessage());
    }

    @Test
    public void loggedInContactFormIsFilledFromTheAccountAndShowsTheServersRefusal() throws Exception {
        Map<String, Object> user = newUser();
        user.putAll(Map.of("first_name", "Ann", "last_name", "Lee"));
        logIn(user);
        ContactUsActivity screen = open(ContactUsActivity.class, null);
        assertEquals("Ann Lee", screen.nameField.getText().toString());
        assertEquals(user.get("email"), screen.emailField.getText().toString());
        assertEquals(user.get("usr"), text(screen, IdResources.loginField));
        // Logged in, the form takes the name, email and login from the account and locks the login
        // field.
        assertFalse(screen.findViewById(IdResources.loginField).isEnabled());
        screen.findViewById(IdResources.termsText).performClick();
        assertTrue(shadowOf(screen).getNextStartedActivity().getBooleanExtra(WebViewActivity.TERMS_URL, false));
        screen.categoryButton.performClick();
        clickPositive();
        ((List<String>) StandIn.state().get("contact.keys")).clear();
        // With contact.keys emptied, the server refuses this send as coming from an expired form.
        send(screen, "Ann Lee", (String) user.get("email"), "Hello");
        assertEquals("The form has expired. Please open it again.", dialogMessage());
    }

    @Test
    public void moreGamesShowsTheStandInsListWithIconsAndOpensAGameOrItsStorePage() throws Exception {
        MoreGamesActivity screen = open(MoreGamesActivity.class, null);
        // The list holds the two games served, and the reply is also cached in the games
        // preferences.
        assertEquals(2, screen.gamesAdapter.getCount());
        assertEquals("Spider Solitaire", ((MoreGame) screen.gamesAdapter.getItem(0)).getName());
        assertTrue(MoreGamesActivity.getGamesPreferences().getString("cache", "").contains("FreeCell Live"));
        GridView grid = screen.findViewById(IdResources.gamesGrid);
        MoreGamesCell cell = (MoreGamesCell) screen.gamesAdapter.getView(0, null, grid);
        // The cell shows "Spider Solitaire" split onto two lines.
        assertEquals("Spider\nSolitaire", ((android.widget.TextView) cell.findViewById(IdResources.gameName)).getText().toString());
        // The icon arrives later, so this polls up to 200 times at 50 ms, about ten seconds,
        // running the main looper each time.
        for (int i = 0; i < 200 && cell.icon.getDrawable() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(cell.icon.getDrawable());

        // Nothing is installed for Spider, so its click opens its store page. Once a launcher
        // activity is registered for the FreeCell package, its click starts that activity.
        grid.performItemClick(cell, 0, 0);
        assertEquals(Uri.parse("market://details?id=org.example.spider"), shadowOf(screen).getNextStartedActivity().getData());
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName freecell = new ComponentName("org.example.freecell", "org.example.freecell.Main");
        packages.addActivityIfNotPresent(freecell);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(freecell, launcher);
        grid.performItemClick(cell, 1, 1);
        assertEquals(freecell, shadowOf(screen).getNextStartedActivity().getComponent());
    }

    @Test
    public void helpPageHoldsTheLinksItsClientHandles() throws Exception {
        Account.setCurrent(null);
        WebViewActivity screen = open(WebViewActivity.class,
                new Intent().putExtra(WebViewActivity.HELP_URL, true).putExtra(WebViewActivity.EXTRA_SHOW_LOADING, true));
        ShadowWebView web = shadowOf(screen.webView);
        assertEquals("file:///android_asset/help/en/help.html", web.getLastLoadedUrl());
        String page = InputStreamUtils.toString(screen.getAssets().open("help/en/help.html"));
        WebViewClient client = web.getWebViewClient();
        // EXTRA_SHOW_LOADING keeps the loading view up until the client reports the page finished.
        assertEquals(View.VISIBLE, screen.loadingView.getVisibility());
        client.onPageFinished(screen.webView, web.getLastLoadedUrl());
        assertEquals(View.GONE, screen.loadingView.getVisibility());
        // Each link must appear in the help asset and be taken over by the client. Two open app
        // screens, matched by class name. Two open portal addresses, matched by data string, with
        // empty a_usr and a_sid since no one is logged in.
        String[][] opens = {{"contact_us.html", ContactUsActivity.class.getName()}, {"more_games.html", MoreGamesActivity.class.getName()},
            {"ladder.html", "https://www.portal.example/cgi-bin/ladder.plx?gid=5&partner=AA&a_usr=&a_sid="},
            {"forum.html", "https://www.portal.example/cgi-bin/forum.plx?partner=AA&forum=21&a_usr=&a_sid="}};
        for (String[] link : opens) {
            assertTrue(page.contains("href=\"" + link[0] + "\""));
            assertTrue(client.shouldOverrideUrlLoading(screen.webView, "file:///android_asset/help/en/" + link[0]));
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(link[1], next.getComponent() != null ? next.getComponent().getClassName() : next.getDataString());
        }
        // The terms link is taken over and loaded in the same WebView, while the rules link
        // returns false and is left to the WebView.
        assertTrue(client.shouldOverrideUrlLoading(screen.webView, "file:///android_asset/help/en/gtc99.html"));
        assertEquals("http://www.portal.example/cgi-bin/termsandcond.plx?lang=en", web.getLastLoadedUrl());
        assertFalse(client.shouldOverrideUrlLoading(screen.webView, "file:///android_asset/help/en/bgrules.html"));
        // Inviting a friend needs a login. Logged out it shows a dialog; logged in it starts a
        // send intent whose text holds the login name.
        client.shouldOverrideUrlLoading(screen.webView, "file:///android_asset/help/help/en/send_mail.html");
        assertEquals("You need to login before you can invite a friend.", dialogMessage());
        Map<String, Object> user = newUser();
        logIn(user);
        client.shouldOverrideUrlLoading(screen.webView, "file:///android_asset/help/help/en/send_mail.html");
        Intent mail = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains((String) user.get("usr")));
        screen.cancelButtonClick(null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void termsAndEachHelpPageLoadTheirAddresses() throws Exception {
        String[][] pages = {{WebViewActivity.TERMS_URL, "http://www.games.example/cgi-bin/termsandcond.plx?lang=en"},
            {WebViewActivity.BG_RULES_URL, "help/en/bgrules.html"}, {WebViewActivity.TICKETS_URL, "help/en/ontickets.html"},
            {WebViewActivity.TICKETS_B_URL, "help/help/en/onticketsb.html"}, {WebViewActivity.REFER_URL, "help/help/en/refer.html"}};
        // Each flag loads its page. For asset pages the asset is opened too, which throws if the
        // file does not exist.
        for (String[] page : pages) {
            WebViewActivity screen = open(WebViewActivity.class, new Intent().putExtra(page[0], true));
            String loaded = shadowOf(screen.webView).getLastLoadedUrl();
            assertTrue(loaded, loaded.endsWith(page[1]));
            if (loaded.startsWith("file:///android_asset/")) {
                screen.getAssets().open(page[1]).close();
            }
        }
        // EXTRA_URL loads the given address as is, with no loading view. An ACTION_VIEW intent
        // with the same address as data loads nothing.
        WebViewActivity url = open(WebViewActivity.class, new Intent().putExtra(WebViewActivity.EXTRA_URL, "https://www.portal.example/x.plx"));
        assertEquals("https://www.portal.example/x.plx", shadowOf(url.webView).getLastLoadedUrl());
        assertEquals(View.GONE, url.loadingView.getVisibility());
        WebViewActivity other = open(WebViewActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.portal.example/x.plx")));
        assertNull(shadowOf(other.webView).getLastLoadedUrl());
    }
}
