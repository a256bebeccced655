/*
 * Tests the VIP form. A user with no confirmed e-mail and three logins is sent here by log-in
 * instead of to the main hall; the form is filled through fill's dialog picks and text fields, and
 * after success the user's record holds the entered details with the e-mail as a new pending
 * address. The second test opens the form directly and checks each refusal in turn, setting a
 * refused country list in StandIn's state and removing it afterwards, then the terms and code
 * buttons.
 */
package com.syvavex.base.authorization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import com.syvavex.base.ResourceIds2;
import com.syvavex.base.account.Account;
import com.syvavex.base.mainhall.MainHallActivity;
import com.syvavex.base.manageaccount.ManageAccountActivity;
import com.syvavex.base.support.WebViewActivity;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import standin.StandIn;

public class VipSignupActivityTest extends AuthTestCase {

    /** Picks the first country (USA) and state, the second choice and the first question, and fills the fields. */
    private static void fill(VipSignupActivity vip, String email, String confirmEmail) {
        // Country and state dialogs accept their first entry with the positive button; gender and
        // question are list dialogs clicked by item.
        vip.countryButton.performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        vip.stateButton.performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        vip.genderButton.performClick();
        shadowOf(dialog()).clickOnItem(1);
        vip.questionButton.performClick();
        shadowOf(dialog()).clickOnItem(0);
        vip.firstNameField.setText("Ann");
        vip.lastNameField.setText("Lee");
        vip.streetField.setText("1 Main St");
        vip.cityField.setText("Springfield");
        vip.emailField.setText(email);
        vip.confirmEmailField.setText(confirmEmail);
        vip.answerField.setText("Rex");
    }

    private static String submit(VipSignupActivity vip) throws Exception {
        vip.sumbitButtonClick(null);
        settle();
        return dialogMessage();
    }

    @Test
    public void tooManyLoginsOpenTheVipFormWhoseSignUpLogsIn() throws Exception {
        Map<String, Object> user = newUser();
        String name = (String) user.get("usr");
        // These record values make log-in open the VIP form.
        user.remove("email");
        user.put("email_verified", "null");
        user.put("logins", 3);
        logIn(name, "secret1");
        Intent intent = started(VipSignupActivity.class);
        // Only the VIP form was started; the main hall was not.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        VipSignupActivity vip = open(VipSignupActivity.class, intent);
        String email = name + "@vip.example";
        fill(vip, email, email);
        assertEquals("USA", vip.countryButton.getText().toString());
        // Choosing USA shows the state section, hides the province one and switches the header to
        // the USA text.
        assertEquals(View.VISIBLE, vip.stateSection.getVisibility());
        assertEquals(View.GONE, vip.provinceSection.getVisibility());
        assertEquals(vip.getString(ResourceIds2.usaHeader), vip.headerLabel.getText().toString());
        vip.termsCheckBox.setChecked(true);
        assertEquals(vip.getString(ResourceIds2.vipSuccessMessage), submit(vip));
        press(AlertDialog.BUTTON_POSITIVE);
        settle();
        started(MainHallActivity.class);
        started(LoginActivity.class);
        assertEquals(name, Account.getCurrent().getUserName());
        // Gender item 1 is stored as F, the first state as Alabama and question 0 as 1; the e-mail
        // becomes the record's pending address.
        assertEquals("Ann Lee F Alabama 1 Rex " + email, user.get("first_name") + " " + user.get("last_name") + " "
                + user.get("gender") + " " + user.get("state") + " " + user.get("question") + " " + user.get("answer") + " " + user.get("email_new"));
        assertEquals(ManageAccountActivity.SECRET_QUESTIONS[0], vip.questionButton.getText().toString());
    }

    @Test
    public void validationRefusalsTermsAndCode() throws Exception {
        Map<String, Object> user = newUser();
        logIn((String) user.get("usr"), "secret1");
        VipSignupActivity vip = open(VipSignupActivity.class, new Intent()
                .putExtra("login", (String) user.get("usr")).putExtra("password", "secret1"));
        // An empty form gives the missing-fields message first.
        assertEquals(vip.getString(ResourceIds2.vip_fields_missing), submit(vip));
        String email = user.get("usr") + "@vip.example";
        fill(vip, email, email + "x");
        // A differing confirmation e-mail is refused with the vip_password_mismatch message.
        assertEquals(vip.getString(ResourceIds2.vip_password_mismatch), submit(vip));
        vip.confirmEmailField.setText(email);
        // The terms box must be checked before the server is asked.
        assertEquals(vip.getString(ResourceIds2.vip_terms_not_accepted), submit(vip));
        vip.termsCheckBox.setChecked(true);
        // Another user's address is refused by the server.
        String other = (String) newUser().get("email");
        vip.emailField.setText(other);
        vip.confirmEmailField.setText(other);
        assertEquals(vip.getString(ResourceIds2.vipError38Message), submit(vip));
        vip.emailField.setText(email);
        vip.confirmEmailField.setText(email);
        // A refused list containing US makes the server refuse the form; finally removes it so
        // that later tests are unaffected.
        StandIn.state().put("vip_refused_countries", List.of("US"));
        try {
            assertEquals(vip.getString(ResourceIds2.vipError33Message), submit(vip));
        } finally {
            StandIn.state().remove("vip_refused_countries");
        }
        // The terms button opens the web view; the code button opens the confirmation screen with
        // the name from the intent's login extra.
        vip.termsButtonClick(null);
        open(WebViewActivity.class, started(WebViewActivity.class));
        vip.codeClick(null);
        assertEquals(user.get("usr"), started(ConfirmSignupActivity.class).getStringExtra("username"));
    }
}
