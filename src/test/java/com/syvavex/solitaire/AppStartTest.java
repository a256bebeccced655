/*
 * Checks that the manifest wires the app together: the running application is a
 * SolitaireApplication, and the first activity that answers a launcher intent for this package is
 * LoginActivity. Started from that same intent, LoginActivity shows two text fields and a visible
 * login button.
 */
package com.syvavex.solitaire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import com.syvavex.base.AppTestCase;
import com.syvavex.base.IdResources;
import com.syvavex.base.authorization.LoginActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends AppTestCase {

    @Test
    public void manifestCreatesTheAppAndOpensTheLoginScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SolitaireApplication);
        // setPackage limits the query to activities this app declares, so get(0) is its own
        // launcher entry.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.syvavex.solitaire");
        assertEquals(LoginActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name);
        // setup() runs create, start and resume, so the layout is inflated before the views are
        // looked up.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, main).setup().get();
        assertTrue(login.findViewById(IdResources.usernameFieldId) instanceof EditText);
        assertTrue(login.findViewById(IdResources.loginPasswordFieldId) instanceof EditText);
        Button button = login.findViewById(IdResources.loginButtonId);
        assertEquals(View.VISIBLE, button.getVisibility());
    }
}
