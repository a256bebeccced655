/*
 * Runs three separate checks. The first makes sure a failed Serializer save leaves the last good
 * save readable and throws SerializationException. The second makes sure Log writes its lines to
 * the log file when the application turns that on. The third makes sure LabeledButton and
 * ImageButtonPlus survive having no title or no image.
 */
package com.zenberel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import com.syvavex.base.AppTestCase;
import com.syvavex.solitaire.SolitaireApplication;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

public class UtilsTest extends AppTestCase {

    /** The app with Log's log-to-file switch on. */
    public static class FileLoggingApp extends SolitaireApplication {
        /**
         * The log test's Config installs this application, so Log sees the switch turned on.
         */
        @Override
        public boolean isLogToFile() {
            return true;
        }
    }

    @Test
    public void aFailedSaveKeepsTheStoredObjectAndSaysSo() {
        Serializer.serializeToFile("first", "utils");
        // The plain Object is not Serializable, so writing this list fails partway through, after
        // "second".
        ArrayList<Object> unsaveable = new ArrayList<>(List.of("second", new Object()));
        assertThrows(Serializer.SerializationException.class, () -> Serializer.serializeToFile(unsaveable, "utils"));
        // Still "first": the failed save did not replace what was stored under "utils".
        assertEquals("first", Serializer.restoreFromFile("utils"));
        // A save after a failure must work again.
        Serializer.serializeToFile("third", "utils");
        assertEquals("third", Serializer.restoreFromFile("utils"));
    }

    @Test
    // Log reads its switches once, when it loads: other packages to instrument give this test a sandbox of its own
    @Config(application = FileLoggingApp.class, instrumentedPackages = "com.zenberel.utils")
    public void withFileLoggingOnTheLinesGoToTheLogFile() throws Exception {
        Log.i("first");
        Log.e("tag", "second");
        // Swaps each timestamp (date, then time with milliseconds) for D so that the lines can be
        // compared exactly. The expected tail has neither call's tag in it.
        String lines = Files.readString(Log.getLogFile().toPath()).replaceAll("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}", "D");
        assertTrue(lines, lines.endsWith("\ni D: first\ne D: second\n")); // after what the app's start logged
    }

    @Test
    public void buttonsWithoutTitleOrImageStillWork() {
        Context context = RuntimeEnvironment.getApplication();
        // An empty attribute set gives the button no title; drawing it must not throw.
        LabeledButton labeled = new LabeledButton(context, Robolectric.buildAttributeSet().build());
        labeled.draw(new Canvas(Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888)));

        ImageButtonPlus image = new ImageButtonPlus(context);
        image.setImageDrawable(new ColorDrawable(Color.RED));
        image.setPressed(true);
        // The drawable is removed while the button is pressed, then the press ends, and then
        // resource 0 and disabling follow. None of these may throw, and the button is left with no
        // drawable.
        image.setImageDrawable(null);
        image.setPressed(false);
        image.setImageResource(0);
        image.setEnabled(false);
        assertNull(image.getDrawable());
    }
}
