package com.syvavex.base.authorization;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.syvavex.base.AppTestCase;
import com.syvavex.base.IdResources;
import com.syvavex.base.account.Account;
import com.syvavex.base.account.SyvaVexApi;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The log-in screens' tests: no session left over from another test, and the steps they share. */
abstract class AuthTestCase extends AppTestCase {

    @Before
    public void loggedOut() {
        Account.setCurrent(null);
        SyvaVexApi.setUserName(null);
        SyvaVexApi.setSessionId(null);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Types the name and password into a fresh login screen and taps Log in. */
    static LoginActivity logIn(String name, String password) throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        type(login, IdResources.usernameFieldId, name);
        login.passwordField.setText(password);
        login.loginButton.performClick();
        settle();
        return login;
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The latest activity started (the most recent first): checks its class and returns its intent. */
    static Intent started(Class<?> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent == null || intent.getComponent() == null ? intent : intent.getComponent().getClassName());
        return intent;
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Taps a button of the latest dialog (its handler runs on the main looper). */
    static void press(int button) {
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String dialogMessage() {
        return dialog() == null ? null : String.valueOf(shadowOf(dialog()).getMessage());
    }
}
