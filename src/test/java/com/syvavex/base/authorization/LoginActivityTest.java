/*
 * Drives the login screen end to end for users made by newUser, logging in with secret1 through
 * AuthTestCase's helpers. After each action settle lets background work and its callbacks finish,
 * so the dialog, the started intents and Account.getCurrent can be checked. Beyond a normal log-in
 * and refused passwords, tests cover remembering the name, a missing network, demo log-in, the
 * return to this screen after five minutes in the background, and a sign-on intent arriving after
 * a password intent.
 */
package com.syvavex.base.authorization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import com.syvavex.base.BaseActivity;
import com.syvavex.base.IdResources;
import com.syvavex.base.ResourceIds;
import com.syvavex.base.ResourceIds2;
import com.syvavex.base.account.Account;
import com.syvavex.base.mainhall.MainHallActivity;
import java.lang.reflect.Field;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LoginActivityTest extends AuthTestCase {

    @Test
    public void logInReachesTheMainHallWithNameAndBalance() throws Exception {
        Map<String, Object> user = newUser();
        LoginActivity login = logIn((String) user.get("usr"), "secret1");
        // After the reply the button is visible again and the progress bar hidden.
        assertEquals(View.VISIBLE, login.loginButton.getVisibility());
        assertEquals(View.INVISIBLE, login.progressBar.getVisibility());
        MainHallActivity hall = open(MainHallActivity.class, started(MainHallActivity.class));
        assertEquals(user.get("usr"), text(hall, IdResources.username));
        assertEquals("10.00", text(hall, IdResources.balance));
    }

    @Test
    public void wrongAndEmptyPasswordsShowTheirErrors() throws Exception {
        Map<String, Object> user = newUser();
        LoginActivity login = logIn((String) user.get("usr"), "wrong");
        // The failure text is compared as a literal, not through a string resource.
        assertEquals("Login failed. Please check your user name, password and internet connection.", dialogMessage());
        assertNull(Account.getCurrent());
        assertEquals(View.VISIBLE, login.loginButton.getVisibility());

        login = logIn((String) user.get("usr"), "");
        assertEquals(login.getString(ResourceIds.emptyPasswordMessage), dialogMessage());
        assertEquals(View.VISIBLE, login.loginButton.getVisibility());
        // An empty password is refused without starting any activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void rememberedNameFillsTheNextStart() throws Exception {
        String name = (String) newUser().get("usr");
        // The remember box is clicked on a fresh screen in each pass, so its stored state flips:
        // checked in the first pass, so the next screen shows the name, unchecked in the second,
        // so it starts empty.
        for (String expected : new String[] {name, ""}) {
            LoginActivity login = open(LoginActivity.class, null);
            login.findViewById(IdResources.rememberCheckBoxId).performClick();
            type(login, IdResources.usernameFieldId, name);
            login.passwordField.setText("secret1");
            login.loginButton.performClick();
            settle();
            // A newly opened login screen shows whatever name was remembered.
            assertEquals(expected, text(open(LoginActivity.class, null), IdResources.usernameFieldId));
        }
    }

    @Test
    public void withoutNetworkLogInAndSignUpShowTheConnectionDialog() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        // Clearing the active network makes the screen see no connection.
        shadowOf((ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        type(login, IdResources.usernameFieldId, (String) newUser().get("usr"));
        login.passwordField.setText("secret1");
        login.loginButton.performClick();
        assertEquals(login.getString(ResourceIds2.no_connection_message), dialogMessage());
        assertEquals(View.VISIBLE, login.loginButton.getVisibility());
        // Dismissed so that the next dialog() call finds the one the sign-up button opens.
        dialog().dismiss();
        login.signupButton.performClick();
        assertTrue(dialog().isShowing());
        // Even after pending work finishes, no screen is started and nobody is logged in.
        settle();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(Account.getCurrent());
    }

    @Test
    public void demoModeLogsInAsTheDemoUsers() throws Exception {
        // Empty name and password log in as demo_user_1.
        LoginActivity login = logIn("", "");
        started(MainHallActivity.class);
        assertEquals("demo_user_1", Account.getCurrent().getUserName());
        // Two taps on the logo put demo_user_2 into the name field; an empty password then logs in
        // as that user.
        login.logoImage.performClick();
        login.logoImage.performClick();
        assertEquals("demo_user_2", text(login, IdResources.usernameFieldId));
        login.passwordField.setText("");
        login.loginButton.performClick();
        settle();
        assertEquals("demo_user_2", Account.getCurrent().getUserName());
    }

    @Test
    public void fiveMinutesInTheBackgroundBringTheLoginScreenBack() throws Exception {
        ActivityController<ResetPasswordActivity> screen = Robolectric.buildActivity(ResetPasswordActivity.class).setup();
        // The pause time is a static field of BaseActivity, set by reflection so the test need not
        // wait.
        Field pausedAt = BaseActivity.class.getDeclaredField("pausedAtMillis");
        pausedAt.setAccessible(true);
        screen.pause();
        // Four minutes back is inside the five-minute limit, so resuming starts nothing.
        pausedAt.setLong(null, System.currentTimeMillis() - 4 * 60 * 1000);
        screen.resume();
        assertNull(shadowOf(screen.get()).getNextStartedActivity());
        screen.pause();
        // Six minutes back is past the limit, so resuming starts the login screen with CLEAR_TOP
        // and no login extra.
        pausedAt.setLong(null, System.currentTimeMillis() - 6 * 60 * 1000);
        screen.resume();
        Intent intent = started(LoginActivity.class);
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertFalse(intent.hasExtra("login"));
    }

    @Test
    public void aSignOnIntentAfterAPasswordIntentDoesNotReuseThePassword() throws Exception {
        String first = (String) newUser().get("usr");
        String second = (String) newUser().get("usr");
        // Built with login and password extras, the screen logs the first user in by itself.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class,
                new Intent().putExtra("login", first).putExtra("password", "secret1")).setup();
        settle();
        assertEquals(first, Account.getCurrent().getUserName());
        // A sign-on intent for the second user with an unknown session arrives through newIntent;
        // pausing and resuming make the screen act on it.
        screen.newIntent(new Intent().putExtra("sso_login", second).putExtra("sso_session", "no-such-session")).pause().resume();
        settle();
        assertEquals("Login failed. Please check your user name, password and internet connection.", dialogMessage());
        // The sign-on must fail rather than reuse the first intent's password; the current account
        // may be null or the first user, but never the second.
        assertNotEquals(second, Account.getCurrent() == null ? null : Account.getCurrent().getUserName());
    }
}
