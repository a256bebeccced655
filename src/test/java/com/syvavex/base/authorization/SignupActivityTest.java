/*
 * Tests the sign-up screen. The first test starts from the login screen with a referral already
 * stored, checks the captcha image and the live name-availability label, takes the birth year
 * dialog's default, answers the captcha with the text StandIn recorded for the screen's key, and
 * checks that the new account is logged in and stored with its year and recommender. The second
 * walks through the screen's own checks in the order it applies them, then the server's refusals
 * of a taken name, a too-young birth year and a wrong captcha answer.
 */
package com.syvavex.base.authorization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.AlertDialog;
import android.view.View;
import com.syvavex.base.ResourceIds2;
import com.syvavex.base.account.Account;
import com.syvavex.base.mainhall.MainHallActivity;
import java.util.Calendar;
import java.util.Map;
import org.junit.Test;
import standin.StandIn;

public class SignupActivityTest extends AuthTestCase {

    /** The text the stand-in's captcha picture shows, as the user reads it. */
    private static String captcha(SignupActivity signup) {
        // The captcha map in StandIn's state is keyed by the key the screen holds.
        return ((Map<?, ?>) StandIn.state().get("captchas")).get(signup.captchaKey).toString();
    }

    private static String submit(SignupActivity signup) throws Exception {
        signup.signupButtonClick(null);
        settle();
        return dialogMessage();
    }

    @Test
    public void signUpLoadsTheCaptchaChecksTheNameAndLogsIn() throws Exception {
        String taken = (String) newUser().get("usr");
        LoginActivity login = open(LoginActivity.class, null);
        // Stored in the same preferences the referrer broadcast writes; the sign-up screen shows
        // it in a disabled field.
        login.getSharedPreferences("referral.settings", 0).edit().putString("referral", "friend1").commit();
        login.signupButton.performClick();
        SignupActivity signup = open(SignupActivity.class, started(SignupActivity.class));
        // Settling lets the captcha load.
        settle();
        assertFalse(signup.referralField.isEnabled());
        assertEquals(View.VISIBLE, signup.captchaImage.getVisibility());
        assertNotNull(signup.captchaImage.getDrawable());
        signup.nameField.setText(taken);
        // Each name change starts an availability check; settling lets its reply update the status
        // label.
        settle();
        assertEquals(String.format(signup.getString(ResourceIds2.name_taken_format), taken), signup.statusLabel.getText().toString());
        String name = "new" + StandIn.nextId();
        signup.nameField.setText(name);
        settle();
        assertEquals(String.format(signup.getString(ResourceIds2.name_available_format), name), signup.statusLabel.getText().toString());
        signup.birthYearButton.performClick();
        // Accepting the dialog without scrolling keeps its default year.
        press(AlertDialog.BUTTON_POSITIVE);
        String year = signup.birthYearButton.getText().toString();
        // The default lies halfway between 1923 and the current year, rounded down: over a span of
        // 101 years that is 1923 + 50.
        assertEquals(String.valueOf(1923 + (Calendar.getInstance().get(Calendar.YEAR) - 1923) / 2), year);
        signup.passwordField.setText("pass1");
        signup.confirmField.setText("pass1");
        signup.captchaAnswerField.setText(captcha(signup));
        assertEquals(signup.getString(ResourceIds2.registerSuccessMessage), submit(signup));
        press(AlertDialog.BUTTON_POSITIVE);
        settle();
        started(MainHallActivity.class);
        started(LoginActivity.class);
        assertEquals(name, Account.getCurrent().getUserName());
        // The server's record keeps the chosen year and the stored referral as recommender.
        assertEquals(year + " friend1", StandIn.account(name).get("yob") + " " + StandIn.account(name).get("recommender"));
    }

    @Test
    public void signUpValidationAndServerRefusals() throws Exception {
        SignupActivity signup = open(SignupActivity.class, null);
        settle();
        // With everything empty, the missing-fields message comes first and the status label asks
        // for a name.
        assertEquals(signup.getString(ResourceIds2.signup_fields_missing), submit(signup));
        assertEquals(signup.getString(ResourceIds2.signup_name_missing), signup.statusLabel.getText().toString());
        String taken = (String) newUser().get("usr");
        signup.nameField.setText(taken);
        signup.passwordField.setText("abc");
        // Three characters are too short; four pass, so the confirmation check comes next.
        assertEquals(signup.getString(ResourceIds2.signup_password_too_short), submit(signup));
        signup.passwordField.setText("abcd");
        signup.confirmField.setText("abce");
        assertEquals(signup.getString(ResourceIds2.signup_password_mismatch), submit(signup));
        signup.confirmField.setText("abcd");
        // Matching passwords with no birth year give missing fields again and show the year's
        // error.
        assertEquals(signup.getString(ResourceIds2.signup_fields_missing), submit(signup));
        assertEquals(View.VISIBLE, signup.birthYearError.getVisibility());
        signup.birthYearButton.setText("1990");
        assertEquals(signup.getString(ResourceIds2.signup_email_missing), submit(signup));

        signup.captchaAnswerField.setText(captcha(signup));
        // Once the screen's own checks pass, the server refuses the taken name both in the dialog
        // and in the status label.
        assertEquals(String.format(signup.getString(ResourceIds2.nameTakenMessage), taken), submit(signup));
        assertEquals(String.format(signup.getString(ResourceIds2.nameTakenStatus), taken), signup.statusLabel.getText().toString());
        signup.nameField.setText("new" + StandIn.nextId());
        // A birth year ten years back is refused with its own message.
        signup.birthYearButton.setText(String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 10));
        assertEquals(signup.getString(ResourceIds2.registerError30Message), submit(signup));
        signup.birthYearButton.setText("1990");
        // A wrong captcha answer gets the general registration error.
        signup.captchaAnswerField.setText("0");
        assertEquals(signup.getString(ResourceIds2.registerErrorMessage), submit(signup));
    }
}
