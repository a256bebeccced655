/*
 * Checks three app-wide behaviours: a silently reported exception reaches the crash reports kept
 * in StandIn's shared state, an install-referrer broadcast fills and locks the sign-up screen's
 * referral field and is kept in preferences, and a landscape configuration change makes the login
 * screen request landscape. The referrer test must idle the main looper after each broadcast so
 * the receiver runs before the screens are built or the preferences are read.
 */
package com.syvavex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.widget.EditText;
import com.syvavex.base.authorization.LoginActivity;
import com.syvavex.base.authorization.SignupActivity;
import java.util.List;
import java.util.Map;
import org.acra.ACRA;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import standin.StandIn;

public class CrashAndReferrerTest extends AppTestCase {

    @Test
    @SuppressWarnings("unchecked")
    public void crashReportReachesTheCrashService() throws Exception {
        // The unique id lets the marker single out this test's report among any others already in
        // the list.
        String marker = "crash " + StandIn.nextId();
        ACRA.getErrorReporter().handleSilentException(new IllegalStateException(marker));
        // The list is fetched once; the loop below depends on new reports being appended to this
        // same list object while the test sleeps.
        List<Map<String, String>> reports = (List<Map<String, String>>) StandIn.state().get("crash.reports");
        Map<String, String> report = null;
        // The report is sent off the test thread, so this polls up to 400 times at 50 ms, about 20
        // seconds; if no report matches, report stays null and the assertion below throws.
        for (int i = 0; i < 400 && report == null; i++) {
            Thread.sleep(50);
            for (Map<String, String> r : reports) {
                // A report found earlier is kept when later entries in the same pass don't match.
                report = r.get("raw").contains(marker) ? r : report;
            }
        }
        assertTrue(report.get("raw").startsWith("Package: com.syvavex.solitaire\n"));
    }

    @Test
    public void installReferrerIsShownInSignUpsReferralField() throws Exception {
        // The broadcast is addressed to the app's package, and its referrer extra is a query
        // string whose utm_source value is what the field should show.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
                .setPackage("com.syvavex.solitaire").putExtra("referrer", "utm_source=friend42&utm_medium=banner"));
        shadowOf(Looper.getMainLooper()).idle();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Signup is called directly with a null view, as its click handler would be.
        login.Signup(null);
        Intent signup = shadowOf(login).getNextStartedActivity();
        assertEquals(SignupActivity.class.getName(), signup.getComponent().getClassName());
        SignupActivity screen = Robolectric.buildActivity(SignupActivity.class, signup).setup().get();
        EditText referral = screen.findViewById(IdResources.referral_field);
        assertEquals("friend42", referral.getText().toString());
        assertFalse(referral.isEnabled());
        // Two referrer broadcasts without a referrer extra: one with no extras and one with an
        // unrelated extra.
        for (Intent bare : new Intent[] {new Intent("com.android.vending.INSTALL_REFERRER"),
                new Intent("com.android.vending.INSTALL_REFERRER").putExtra("other", "x")}) {
            RuntimeEnvironment.getApplication().sendBroadcast(bare.setPackage("com.syvavex.solitaire"));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Neither bare broadcast may replace the stored referral.
        assertEquals("friend42", RuntimeEnvironment.getApplication().getSharedPreferences("referral.settings", 0).getString("referral", null));
    }

    @Test
    public void turningToLandscapeKeepsTheScreenInLandscape() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Copies the current configuration so that only the orientation differs.
        Configuration landscape = new Configuration(login.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        login.onConfigurationChanged(landscape);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, login.getRequestedOrientation());
    }
}
