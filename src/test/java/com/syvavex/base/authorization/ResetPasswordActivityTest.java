/*
 * Tests password recovery, reached from the login screen's menu. Each attempt goes through send,
 * which fills name and e-mail, calls recoverPassword, settles and returns the dialog message. The
 * first test checks the recovery URL among StandIn's recorded requests, the dialog title and the
 * address recorded in the user's record as mailed; the second checks the messages for a blank
 * e-mail, a wrong address and a user whose record has no address.
 */
package com.syvavex.base.authorization;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import com.syvavex.base.IdResources;
import com.syvavex.base.ResourceIds;
import com.syvavex.base.ResourceIds2;
import com.syvavex.base.support.ContactUsActivity;
import java.util.Map;
import org.junit.Test;
import standin.StandIn;

public class ResetPasswordActivityTest extends AuthTestCase {

    private static String send(ResetPasswordActivity reset, String name, String email) throws Exception {
        type(reset, IdResources.usernameFieldId, name);
        type(reset, IdResources.emailFieldId, email);
        reset.recoverPassword(null);
        settle();
        return dialogMessage();
    }

    @Test
    public void resetFromTheLoginMenuMailsTheUser() throws Exception {
        Map<String, Object> user = newUser();
        shadowOf(open(LoginActivity.class, null)).clickMenuItem(LoginActivity.MENU_RECOVER_PASSWORD);
        ResetPasswordActivity reset = open(ResetPasswordActivity.class, started(ResetPasswordActivity.class));
        String email = (String) user.get("email");
        // Requests made before the reset are counted so that only the new ones are searched.
        int sent = StandIn.requests().size();
        assertEquals(reset.getString(ResourceIds2.password_reset_message) + " " + email, send(reset, (String) user.get("usr"), email));
        assertTrue(StandIn.requests().subList(sent, StandIn.requests().size()).contains("https://a1.boardhall.example/cgi-bin/lostpwd.plx"));
        assertEquals(reset.getString(ResourceIds2.password_reset_title) + " " + user.get("usr"), shadowOf(dialog()).getTitle().toString());
        assertEquals(email, user.get("reset_mailed"));
        press(AlertDialog.BUTTON_POSITIVE);
        // The dialog's positive button closes the reset screen.
        assertTrue(reset.isFinishing());
    }

    @Test
    public void emptyFieldsRefusalsAndTheContactLink() throws Exception {
        Map<String, Object> user = newUser();
        ResetPasswordActivity reset = open(ResetPasswordActivity.class, null);
        // An e-mail of a single space counts as empty.
        assertEquals(reset.getString(ResourceIds.emptyFieldsMessage), send(reset, (String) user.get("usr"), " "));
        assertEquals(reset.getString(ResourceIds2.password_reset_declined), send(reset, (String) user.get("usr"), "other@mail.example"));
        // With no e-mail in the record, any address gets the failure message instead of the
        // refusal.
        user.remove("email");
        assertEquals(reset.getString(ResourceIds2.password_reset_failed), send(reset, (String) user.get("usr"), "any@mail.example"));
        reset.findViewById(IdResources.linkViewId).performClick();
        started(ContactUsActivity.class);
    }
}
