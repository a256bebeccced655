/*
 * Exercises the account overview and the editing screens it opens: name, login, email, password,
 * secret question, address and avatar. Each test logs in a fresh user and drives a screen's submit
 * handler. It then reads the refusal from the latest dialog or the changed fields from the user
 * map. Where the overview started the editor for a result, that result is fed back so the overview
 * reloads. Refusals come first, because the screen stays open and reusable after one, while a
 * successful submit finishes it or sets RESULT_OK.
 */
package com.syvavex.base.manageaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import com.syvavex.base.IdResources;
import com.syvavex.base.ResourceIds2;
import com.syvavex.base.StringResources;
import com.syvavex.base.account.Account;
import com.syvavex.base.account.SyvaVexApi;
import com.syvavex.base.authorization.ConfirmSignupActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import standin.StandIn;

public class ManageAccountTest extends AccountTestCase {

    /**
     * Runs a click handler and then waits for its request and any dialog to settle.
     */
    private static void submit(Runnable click) throws Exception {
        click.run();
        settle();
    }

    @Test
    public void overviewShowsEachRowAndReloadsAfterAnEditedScreen() throws Exception {
        Map<String, Object> user = newUser();
        // Question 3 appears on the overview as entry 1 of SECRET_QUESTIONS, and the address row
        // joins address and city with a comma.
        user.putAll(Map.of("first_name", "Ann", "last_name", "Lee", "address", "1 Main St", "city", "Boston", "question", 3));
        logIn(user);
        ManageAccountActivity overview = open(ManageAccountActivity.class, null);
        assertEquals(user.get("usr"), text(overview, IdResources.login_text));
        assertEquals("Ann Lee", text(overview, IdResources.name_text));
        assertEquals("1 Main St, Boston", text(overview, IdResources.address_text));
        assertEquals(user.get("email"), text(overview, IdResources.email_text));
        assertEquals(ManageAccountActivity.SECRET_QUESTIONS[1], text(overview, IdResources.question_text));
        assertEquals("$10.00", text(overview, IdResources.balance_text));
        // The account id row stays hidden here and becomes visible once a new email is pending, as
        // the email test shows.
        assertEquals(View.GONE, overview.findViewById(IdResources.account_id_text).getVisibility());
        assertEquals(View.VISIBLE, overview.findViewById(IdResources.regularAccountLayout).getVisibility());

        overview.changeName(null);
        // The overview starts the editor for a result; its intent opens the editor and is later
        // used to hand the result back.
        IntentForResult started = shadowOf(overview).getNextStartedActivityForResult();
        ChangeNameActivity edit = open(ChangeNameActivity.class, started.intent);
        assertEquals("Ann", edit.firstNameField.getText().toString());
        // An empty last name is refused with change_name_error_10 before the valid name is sent.
        edit.lastNameField.setText("");
        submit(() -> edit.sumbitButtonClick(null));
        assertEquals(string(ResourceIds2.change_name_error_10), dialogMessage());
        edit.lastNameField.setText("Moss");
        submit(() -> edit.sumbitButtonClick(null));
        assertEquals("Moss", user.get("last_name"));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // Handing the editor's OK result back makes the overview reload and show the new last
        // name.
        shadowOf(overview).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        settle();
        assertEquals("Ann Moss", text(overview, IdResources.name_text));

        Map<String, Object> promo = newUser();
        // A user with status 1024 gets the overview without the regular-account rows.
        promo.put("status", 1024L);
        logIn(promo);
        assertEquals(View.GONE, open(ManageAccountActivity.class, null).findViewById(IdResources.regularAccountLayout).getVisibility());
    }

    @Test
    public void questionAndAddressScreensOpenAfterTheAccountFailedToLoad() throws Exception {
        Map<String, Object> user = newUser();
        logIn(user);
        // Changing the stored password and the session id makes the overview's account load fail
        // with a connection error. The question and address editors must still open, falling back
        // to the first question and a visible province field.
        user.put("password", "changed elsewhere");
        SyvaVexApi.setSessionId("expired");
        ManageAccountActivity overview = open(ManageAccountActivity.class, null);
        assertEquals(string(ResourceIds2.connectionError), dialogMessage());
        overview.changeSecretQuestion(null);
        ChangeQuestionActivity question = open(ChangeQuestionActivity.class, shadowOf(overview).getNextStartedActivity());
        assertEquals(ManageAccountActivity.SECRET_QUESTIONS[0], question.questionButton.getText().toString());
        overview.changeAddress(null);
        ChangeAddressActivity address = open(ChangeAddressActivity.class, shadowOf(overview).getNextStartedActivity());
        assertEquals(View.VISIBLE, address.provinceField.getVisibility());
    }

    @Test
    public void changeLoginRenamesTheAccountOrShowsTheRefusal() throws Exception {
        Map<String, Object> user = newUser();
        String old = (String) user.get("usr");
        logIn(user);
        // The current login arrives as an extra and fills the field.
        ChangeLoginActivity screen = open(ChangeLoginActivity.class, new Intent().putExtra(ManageAccountActivity.EXTRA_LOGIN, old));
        assertEquals(old, screen.loginField.getText().toString());
        // A login held by another new user, "bad name!" and "ab" each get their own refusal
        // message.
        Object[][] refusals = {{newUser().get("usr"), ResourceIds2.change_login_error_4}, {"bad name!", ResourceIds2.change_login_error_5},
            {"ab", ResourceIds2.change_login_error_6}};
        for (Object[] refusal : refusals) {
            screen.loginField.setText((String) refusal[0]);
            submit(() -> screen.sumbitButtonClick(null));
            assertEquals(string((Integer) refusal[1]), dialogMessage());
        }
        // No login is remembered in the preferences until a rename succeeds.
        assertNull(RuntimeEnvironment.getApplication().getSharedPreferences("LOGIN_USERNAME", Context.MODE_PRIVATE)
                .getString("LOGIN_USERNAME", null));
        String renamed = "renamed" + StandIn.nextId();
        screen.loginField.setText(renamed);
        submit(() -> screen.sumbitButtonClick(null));
        assertTrue(screen.isFinishing());
        // After the rename, the same user record is found under the new login only, and the server
        // reports the new name. The preference holds it too.
        assertEquals(user, StandIn.account(renamed));
        assertNull(StandIn.account(old));
        assertEquals(renamed, SyvaVexApi.request("account", null).get("login_name"));
        assertEquals(renamed, RuntimeEnvironment.getApplication().getSharedPreferences("LOGIN_USERNAME", Context.MODE_PRIVATE)
                .getString("LOGIN_USERNAME", null));

        // A further rename of the renamed account is refused with change_login_error_7.
        ChangeLoginActivity again = open(ChangeLoginActivity.class, new Intent().putExtra(ManageAccountActivity.EXTRA_LOGIN, renamed));
        again.loginField.setText("third" + StandIn.nextId());
        submit(() -> again.sumbitButtonClick(null));
        assertEquals(string(ResourceIds2.change_login_error_7), dialogMessage());
    }

    @Test
    public void changeEmailLeavesTheNewAddressPendingOrShowsTheRefusal() throws Exception {
        Map<String, Object> user = newUser();
        logIn(user);
        ManageAccountActivity overview = open(ManageAccountActivity.class, null);
        overview.changeEmail(null);
        IntentForResult started = shadowOf(overview).getNextStartedActivityForResult();
        ChangeEmailActivity screen = open(ChangeEmailActivity.class, started.intent);
        // Another user's email is refused. A free address is stored as email_new, and the overview
        // then shows it in the account id row it had hidden.
        screen.emailField.setText((String) newUser().get("email"));
        submit(() -> screen.sumbitButtonClick(null));
        assertEquals(string(ResourceIds2.email_change_rejected), dialogMessage());
        screen.emailField.setText("new@mail.example");
        submit(() -> screen.sumbitButtonClick(null));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("new@mail.example", user.get("email_new"));
        shadowOf(overview).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        settle();
        assertEquals("new@mail.example", text(overview, IdResources.account_id_text));
        assertEquals(View.VISIBLE, overview.findViewById(IdResources.account_id_text).getVisibility());
    }

    @Test
    public void changePasswordChecksTheFieldsAndLaterReLoginsUseTheNewPassword() throws Exception {
        Map<String, Object> user = newUser();
        logIn(user);
        ChangePasswordActivity screen = open(ChangePasswordActivity.class, null);
        // Rows hold the old, new and confirm values, paired by index with the messages: all empty,
        // new and confirm differing, and a wrong old password.
        String[][] attempts = {{"", "", ""}, {"secret1", "secret2", "secret3"}, {"wrong", "secret2", "secret2"}};
        int[] messages = {StringResources.empty_fields, StringResources.passwords_mismatch, ResourceIds2.password_change_failed};
        for (int i = 0; i < attempts.length; i++) {
            screen.oldPasswordField.setText(attempts[i][0]);
            screen.newPasswordField.setText(attempts[i][1]);
            screen.confirmPasswordField.setText(attempts[i][2]);
            submit(() -> screen.sumbitButtonClick(null));
            assertEquals(string(messages[i]), dialogMessage());
        }
        // Only the old password changes here, so the new and confirm fields still hold "secret2"
        // from the last attempt.
        screen.oldPasswordField.setText("secret1");
        submit(() -> screen.sumbitButtonClick(null));
        assertEquals(string(ResourceIds2.password_changed), dialogMessage());
        clickPositive();
        assertTrue(screen.isFinishing());
        assertEquals("secret2", user.get("password"));
        // With the session id made stale, the account request must still answer code "0". That is
        // how the test checks that a later login works with the stored "secret2".
        SyvaVexApi.setSessionId("expired");
        assertEquals("0", SyvaVexApi.request("account", null).get("code"));
    }

    @Test
    public void changeQuestionStartsOnTheCurrentOneAndSendsThePickedOne() throws Exception {
        Map<String, Object> user = newUser();
        logIn(user);
        ChangeQuestionActivity screen = open(ChangeQuestionActivity.class,
                new Intent().putExtra(ManageAccountActivity.EXTRA_QUESTION, 3).putExtra(ManageAccountActivity.EXTRA_ANSWER, "Rex"));
        // Question 3 shows as entry 1 and is checked in the list, and picking entry 3 stores
        // question 5. In both cases the stored number is the entry index plus two.
        assertEquals(ManageAccountActivity.SECRET_QUESTIONS[1], screen.questionButton.getText().toString());
        screen.questionButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(1, dialog.getListView().getCheckedItemPosition());
        shadowOf(dialog).clickOnItem(3);
        assertEquals(ManageAccountActivity.SECRET_QUESTIONS[3], screen.questionButton.getText().toString());
        // An empty answer gets its own refusal, and the question picked above is kept for the next
        // submit.
        screen.answerField.setText("");
        submit(() -> screen.sumbitButtonClick(null));
        assertEquals("Please enter the answer to your secret question.", dialogMessage());
        screen.answerField.setText("Casablanca");
        submit(() -> screen.sumbitButtonClick(null));
        assertEquals(5, user.get("question"));
        assertEquals("Casablanca", user.get("answer"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void changeAddressSwitchesStateAndProvinceAndShowsTheRefusals() throws Exception {
        Map<String, Object> user = newUser();
        // A US record shows the state button and hides the province field; choosing Canada swaps
        // the two.
        user.putAll(Map.of("country", "US", "state", "Maine", "address", "1 Main St", "city", "Boston", "zip", "02101"));
        logIn(user);
        ManageAccountActivity overview = open(ManageAccountActivity.class, null);
        overview.changeAddress(null);
        ChangeAddressActivity screen = open(ChangeAddressActivity.class, shadowOf(overview).getNextStartedActivity());
        assertEquals("USA", screen.countryButton.getText().toString());
        assertEquals(View.VISIBLE, screen.stateButton.getVisibility());
        assertEquals(View.GONE, screen.provinceField.getVisibility());
        assertEquals("02101", screen.postalCodeField.getText().toString());

        screen.countryButton.performClick();
        // The selection goes through the list's listener with Canada's index in the country
        // options, and the dialog's positive button applies it.
        screen.countryList.getOnItemSelectedListener().onItemSelected(screen.countryList, AddressOptions.getCountryOptions().indexOf("Canada"));
        clickPositive();
        assertEquals("Canada", screen.countryButton.getText().toString());
        assertEquals(View.GONE, screen.stateButton.getVisibility());
        assertEquals(View.VISIBLE, screen.provinceField.getVisibility());

        screen.provinceField.setText("Ontario");
        // An empty city is refused as invalid, and a cash-out entry in the record makes the change
        // rejected. Once that entry is removed, the new country is stored as "CA".
        screen.cityField.setText("");
        submit(() -> screen.sumbitButtonClick(null));
        assertEquals(string(ResourceIds2.address_change_invalid), dialogMessage());
        screen.cityField.setText("Toronto");
        user.put("cashout", new HashMap<>(Map.of("wr", "W1", "tm", "today", "cents", 200L)));
        submit(() -> screen.sumbitButtonClick(null));
        assertEquals(string(ResourceIds2.address_change_rejected), dialogMessage());
        user.remove("cashout");
        submit(() -> screen.sumbitButtonClick(null));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("CA", user.get("country"));
        assertEquals("Ontario", user.get("province"));
        assertEquals("Toronto", user.get("city"));
    }

    @Test
    public void changeAvatarSendsTheFaceOrUploadsThePickedPicture() throws Exception {
        Map<String, Object> user = newUser();
        logIn(user);
        // avatar_id 2 marks face 2 with a background. Choosing face index 5 sends avatar 6, one
        // above the index.
        ChangeIconActivity faces = open(ChangeIconActivity.class, new Intent().putExtra("avatar_id", 2));
        assertNotNull(faces.avatarViews[2].getBackground());
        faces.avatarViews[5].performClick();
        submit(() -> faces.sumbitButtonClick(null));
        assertEquals(6, user.get("avatar"));
        assertEquals(Activity.RESULT_OK, shadowOf(faces).getResultCode());

        ChangeIconActivity picture = open(ChangeIconActivity.class, new Intent().putExtra("avatar_id", 5));
        // With the email unverified, picking a picture shows a dialog whose positive button leads
        // to ConfirmSignupActivity instead of the picker.
        Account.getCurrent().setEmailVerified(false);
        picture.choosePictureClick(null);
        assertEquals(string(StringResources.picture_dialog_message), dialogMessage());
        clickPositive();
        assertEquals(ConfirmSignupActivity.class.getName(), shadowOf(picture).getNextStartedActivity().getComponent().getClassName());
        Account.getCurrent().setEmailVerified(true);
        picture.choosePictureClick(null);
        IntentForResult pick = shadowOf(picture).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Writes a blank 248 by 248 PNG to the cache directory and returns its file URI as the
        // picker's result.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(248, 248, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(picture).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // A picked picture sets avatarId to -1, and submitting it stores avatar 1 and a non-empty
        // image.
        assertEquals(-1, picture.avatarId);
        submit(() -> picture.sumbitButtonClick(null));
        assertEquals(1, user.get("avatar"));
        assertTrue(((byte[]) user.get("avatar_image")).length > 0);
        assertTrue(picture.isFinishing());
    }

    @Test
    public void avatarUploadThatFailsOrIsRefusedShowsTheFailureAndStays() throws Exception {
        Map<String, Object> user = newUser();
        logIn(user);
        ChangeIconActivity screen = open(ChangeIconActivity.class, new Intent().putExtra("avatar_id", 0));
        // With avatar_id 0 and nothing chosen, submit fails and the screen stays open.
        submit(() -> screen.sumbitButtonClick(null));
        assertEquals(string(ResourceIds2.request_failed), dialogMessage());
        assertFalse(screen.isFinishing());

        screen.choosePictureClick(null);
        IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(248, 248, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // With a stale session, the upload of a picked picture fails the same way and no image
        // reaches the record.
        SyvaVexApi.setSessionId("expired");
        submit(() -> screen.sumbitButtonClick(null));
        assertEquals(string(ResourceIds2.request_failed), dialogMessage());
        assertFalse(screen.isFinishing());
        assertNull(user.get("avatar_image"));
    }
}
