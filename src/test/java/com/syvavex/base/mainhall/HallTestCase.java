package com.syvavex.base.mainhall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.syvavex.base.AppTestCase;
import com.syvavex.base.IdResources;
import com.syvavex.base.account.Account;
import com.syvavex.base.authorization.LoginActivity;
import java.time.Duration;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Tests of the main hall, tournament and top-player screens, for a user logged in through the login screen. */
public abstract class HallTestCase extends AppTestCase {

    /** Logs the user in on the login screen and returns the screen that the log-in starts (the main hall). */
    public static Intent logInto(Map<String, Object> user) throws Exception {
        Account.setCurrent(null);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        ((EditText) login.findViewById(IdResources.usernameFieldId)).setText((String) user.get("usr"));
        ((EditText) login.findViewById(IdResources.loginPasswordFieldId)).setText((String) user.get("password"));
        login.findViewById(IdResources.loginButtonId).performClick();
        settle();
        controller.pause().stop();
        return next(login);
    }

    public static MainHallActivity logIn(Map<String, Object> user) throws Exception {
        return open(MainHallActivity.class, logInto(user));
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper as if that much time passed, then lets the tasks it started finish. */
    public static void pass(Duration time) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        settle();
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The first view under root that shows exactly this text. */
    public static View find(View root, String text) {
        View found = root instanceof TextView && text(root).equals(text) ? root : null;
        for (int i = 0; found == null && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found = find(((ViewGroup) root).getChildAt(i), text);
        }
        return found;
    }

    public static void click(Activity activity, int label) {
        find(activity.getWindow().getDecorView(), activity.getString(label)).performClick();
    }

    public static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    public static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The screen started last (by any activity). */
    public static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Asserts that the screen started last is the named one, and returns its intent. */
    public static Intent opens(Activity activity, String screen) {
        Intent intent = next(activity);
        assertEquals(screen, intent.getComponent().getClassName().replaceAll(".*\\.", ""));
        return intent;
    }

    public static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    public static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    /** Presses a dialog button; the dialog hands the press on through the main looper. */
    public static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
