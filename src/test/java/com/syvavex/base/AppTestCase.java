package com.syvavex.base;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.StandIn;

/** Runs the app under Robolectric against the stand-in servers (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @Before
    public void startStandIn() throws Exception {
        StandIn.start();
    }

    /** A new account on the stand-in, with password "secret1". */
    protected static Map<String, Object> newUser() {
        return StandIn.addAccount("player" + StandIn.nextId(), "secret1");
    }

    /** Lets the queued AsyncTasks finish their background part, then runs the main looper, until nothing is left. */
    protected static void settle() throws Exception {
        for (int round = 0; round < 10; round++) {
            CountDownLatch done = new CountDownLatch(1);
            AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
            done.await(20, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
