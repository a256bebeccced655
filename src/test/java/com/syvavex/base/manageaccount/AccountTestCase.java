package com.syvavex.base.manageaccount;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;
import com.syvavex.base.AppTestCase;
import com.syvavex.base.account.Account;
import com.syvavex.base.account.SyvaVexApi;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Tests of the account and support screens: a stand-in user logged in as LoginTask does it. */
public abstract class AccountTestCase extends AppTestCase {

    /** Logs the user in on the stand-in and makes it the current Account, as a completed LoginTask does. */
    public static Account logIn(Map<String, Object> user) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("usr", (String) user.get("usr"));
        params.put("password", (String) user.get("password"));
        Account.setCurrent(null);
        Map reply = SyvaVexApi.request("login", params);
        Account account = new Account(Long.parseLong((String) reply.get("user_id")), (String) reply.get("usr"), (String) reply.get("session"));
        account.setPassword((String) user.get("password"));
        account.updateStatus(reply);
        account.setHidden(true);
        account.setEmailVerified(true);
        Account.setCurrent(account);
        return account;
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    public static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the latest dialog's positive button; the dialog hands the tap on through the main looper. */
    public static void clickPositive() throws Exception {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    public static String dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
