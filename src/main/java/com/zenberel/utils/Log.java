/*
 * Static logging front end that either forwards to android.util.Log or writes lines to a file.
 * Both switches are read from the BaseApplication instance once, when the class initializes, so
 * that instance must exist before the first call. Each level has a tagged and an untagged
 * overload. In file mode only the level letter and the message reach writeToFile, which is
 * synchronized, so the shared stream and date formatter are used by one thread at a time.
 */
package com.zenberel.utils;

import com.syvavex.base.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class Log {

    /**
     * Every method is a no-op unless isFreeVersion() returned true when the class loaded. Later
     * changes to that value are not seen.
     */
    public static final boolean LOG_ENABLED = BaseApplication.getInstance().isFreeVersion();
    /**
     * When true, every enabled call writes to the file and nothing goes to logcat.
     */
    private static final boolean LOG_TO_FILE = BaseApplication.getInstance().isLogToFile();

    public static final String DEFAULT_TAG = "syvavex";

    private static File logfile;
    /**
     * Opened by the first writeToFile call and kept open for every later line.
     */
    private static OutputStream fileOutput;
    /**
     * Shared by all threads; it is used only inside the synchronized writeToFile.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

    /**
     * The tag reaches logcat only; in file mode it is dropped.
     */
    public static final void i(String tag, String msg) {
        if (LOG_ENABLED) {
            if (LOG_TO_FILE)
                writeToFile("i", msg);
            else
                android.util.Log.i(tag, msg);
        }
    }

    public static final void e(String tag, String msg) {
        if (LOG_ENABLED) {
            if (LOG_TO_FILE)
                writeToFile("e", msg);
            else
                android.util.Log.e(tag, msg);
        }
    }

    public static final void d(String tag, String msg) {
        if (LOG_ENABLED) {
            if (LOG_TO_FILE)
                writeToFile("d", msg);
            else
                android.util.Log.d(tag, msg);
        }
    }

    public static final void v(String tag, String msg) {
        if (LOG_ENABLED) {
            if (LOG_TO_FILE)
                writeToFile("v", msg);
            else
                android.util.Log.v(tag, msg);
        }
    }
    
    public static final void w(String tag, String msg) {
        if (LOG_ENABLED) {
            if (LOG_TO_FILE)
                writeToFile("w", msg);
            else
                android.util.Log.w(tag, msg);
        }
    }

    /**
     * Untagged overloads behave like the tagged ones but use DEFAULT_TAG.
     */
    public static final void i(String msg) {
        if (LOG_ENABLED) {
            if (LOG_TO_FILE)
                writeToFile("i", msg);
            else
                android.util.Log.i(DEFAULT_TAG, msg);
        }
    }

    public static final void e(String msg) {
        if (LOG_ENABLED) {
            if (LOG_TO_FILE)
                writeToFile("e", msg);
            else
                android.util.Log.e(DEFAULT_TAG, msg);
        }
    }

    public static final void d(String msg) {
        if (LOG_ENABLED) {
            if (LOG_TO_FILE)
                writeToFile("d", msg);
            else
                android.util.Log.d(DEFAULT_TAG, msg);
        }
    }

    public static final void v(String msg) {
        if (LOG_ENABLED) {
            if (LOG_TO_FILE)
                writeToFile("v", msg);
            else
                android.util.Log.v(DEFAULT_TAG, msg);
        }
    }
    
    public static final void w(String msg) {
        if (LOG_ENABLED) {
            if (LOG_TO_FILE)
                writeToFile("w", msg);
            else
                android.util.Log.w(DEFAULT_TAG, msg);
        }
    }

    /**
     * Returns the field as it is. It stays null until the first line is written to the file.
     */
    public static File getLogFile() {
        return logfile;
    }

    /**
     * Writes one line in the form "<prefix> <formatted date>: <msg>\n". The first line opens
     * log.txt in the app's files directory, emptying what an earlier run left there.
     */
    private static synchronized void writeToFile(String prefix, String msg) {
        StringBuilder builder = new StringBuilder();


        builder.append(prefix);

        builder.append(" ");

        builder.append(dateFormat.format(new Date()));

        builder.append(": ");

        builder.append(msg);

        builder.append('\n');

        try {
            if (fileOutput == null) {
                logfile = new File(BaseApplication.getInstance().getFilesDir(), "log.txt");
                fileOutput = new FileOutputStream(logfile);
            }
            // The line is encoded as UTF-8, whatever the platform's default charset is.
            fileOutput.write(builder.toString().getBytes("UTF-8"));
            fileOutput.flush();
        }
        catch (Exception e) {
            // Any open or write failure is rethrown unchecked, so a logging call can throw into
            // its caller.
            throw new RuntimeException(e);
        }
    }
}
