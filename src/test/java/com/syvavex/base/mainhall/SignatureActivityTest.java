/*
 * Drives the signature screen that a user flagged with sign_needed reaches on choosing to buy
 * tickets, drawing on the pad with synthetic touch events. A drawn and then cleared pad must be
 * refused and leave the flag set. A drawn pad must be accepted and clear the flag. After that, the
 * dialog's negative button must pass on to the ticket-buying screen.
 */
package com.syvavex.base.mainhall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import com.syvavex.base.IdResources;
import com.syvavex.base.ResourceIds2;
import com.syvavex.base.account.Account;
import com.syvavex.solitaire.R;
import java.util.Map;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** Real drawing (native graphics), so that the uploaded JPEG holds what was drawn. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignatureActivityTest extends HallTestCase {

    /**
     * Sends one press, move and release gesture at y 60. It presses at x 20 and moves and lifts at
     * x 120, so the pad records a horizontal line.
     */
    static void stroke(View pad) {
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? 20 : 120, 60, 0));
        }
    }

    @Test
    public void buyingAsksForASignatureFirstAndABlankOneIsRefused() throws Exception {
        Map<String, Object> user = newUser();
        user.put("sign_needed", 1);
        MainHallActivity hall = logIn(user);
        shadowOf(hall).clickMenuItem(MainHallActivity.MENU_BUY_TICKETS);
        SignatureActivity sign = open(SignatureActivity.class, opens(hall, "SignatureActivity"));
        View pad = ((ViewGroup) sign.findViewById(IdResources.signatureContainer)).getChildAt(0);

        // Drawing and then clearing leaves a blank pad, which must not count as a signature.
        stroke(pad);
        click(sign, R.string.hall_clear);
        click(sign, R.string.hall_submit);
        settle();
        assertEquals(sign.getString(ResourceIds2.signatureUploadFailed), message(dialog()));
        assertTrue(user.containsKey("sign_needed"));

        stroke(pad);
        click(sign, R.string.hall_submit);
        settle();
        assertEquals(sign.getString(ResourceIds2.signatureUploadedMessage), message(dialog()));
        // Passes only when the flag is gone and the current account is not a moderator.
        assertFalse(user.containsKey("sign_needed") || Account.getCurrent().isModerator());
        press(dialog(), AlertDialog.BUTTON_NEGATIVE);
        opens(sign, "BuyTicketsActivity");
    }
}
