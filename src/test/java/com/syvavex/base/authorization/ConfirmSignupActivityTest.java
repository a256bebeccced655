/*
 * Tests the screen where a user enters the e-mail confirmation code. The first test gives a user a
 * pending address and code in its record, logs in, follows the main hall's verification dialog to
 * this screen, confirms, and checks that the new address replaces the old one and that the session
 * is the current account's. The second test opens the screen directly and uses submit to check the
 * message for each refused input.
 */
package com.syvavex.base.authorization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.AlertDialog;
import android.content.Intent;
import com.syvavex.base.IdResources;
import com.syvavex.base.ResourceIds;
import com.syvavex.base.ResourceIds2;
import com.syvavex.base.account.Account;
import com.syvavex.base.mainhall.MainHallActivity;
import java.util.Map;
import org.junit.Test;

public class ConfirmSignupActivityTest extends AuthTestCase {

    /**
     * Fills both fields, submits with a null view, lets pending work finish through settle, and
     * returns the latest dialog's message, or null when no dialog has been shown.
     */
    private static String submit(ConfirmSignupActivity confirm, String code, String password) throws Exception {
        confirm.codeField.setText(code);
        confirm.passwordField.setText(password);
        confirm.submitButtonClick(null);
        settle();
        return dialogMessage();
    }

    @Test
    public void theCodeFromTheMailConfirmsTheAddressAndLogsInAgain() throws Exception {
        Map<String, Object> user = newUser();
        String name = (String) user.get("usr");
        // With a pending address and code in the record, the main hall is expected to show the
        // verification dialog after log-in.
        user.put("email_new", name + "@new.example");
        user.put("email_code", "246810");
        logIn(name, "secret1");
        MainHallActivity hall = open(MainHallActivity.class, started(MainHallActivity.class));
        assertEquals(hall.getString(ResourceIds2.emailVerificationMessage), dialogMessage());
        // The negative button of that dialog leads to the confirmation screen, carrying the user
        // name into a disabled field.
        press(AlertDialog.BUTTON_NEGATIVE);
        ConfirmSignupActivity confirm = open(ConfirmSignupActivity.class, started(ConfirmSignupActivity.class));
        assertEquals(name, text(confirm, IdResources.usernameViewId));
        assertFalse(confirm.findViewById(IdResources.usernameViewId).isEnabled());
        assertEquals(confirm.getString(ResourceIds2.confirm_success_message), submit(confirm, "246810", "secret1"));
        press(AlertDialog.BUTTON_POSITIVE);
        settle();
        // Popped most recent first: confirming starts the login screen and then the main hall.
        started(MainHallActivity.class);
        started(LoginActivity.class);
        assertEquals(name + "@new.example", user.get("email"));
        assertEquals(user.get("session"), Account.getCurrent().getSessionId());
    }

    @Test
    public void missingFieldsAndRefusedCodes() throws Exception {
        Map<String, Object> user = newUser();
        logIn((String) user.get("usr"), "secret1");
        ConfirmSignupActivity confirm = open(ConfirmSignupActivity.class, new Intent()
                .putExtra("username", (String) user.get("usr")).putExtra("password", "secret1"));
        // An empty code is refused with the required-fields message.
        assertEquals(confirm.getString(ResourceIds.fieldsRequiredMessage), submit(confirm, "", "secret1"));
        // With no pending code any code gets one error; once a code is pending, a wrong code gets
        // another, and the right code with a wrong password a generic error.
        assertEquals(confirm.getString(ResourceIds2.confirm_error_19_20), submit(confirm, "1", "secret1"));
        user.put("email_new", "later@mail.example");
        user.put("email_code", "555");
        assertEquals(confirm.getString(ResourceIds2.confirm_error_18), submit(confirm, "1", "secret1"));
        assertEquals(confirm.getString(ResourceIds2.generic_error), submit(confirm, "555", "wrong"));
    }
}
