/*
 * Checks that ImagesCache serves one URL three ways and reports failures. The first load must
 * arrive later with instant false. A second load is answered at once from memory with the same
 * bitmap. After both in-memory maps are cleared, a load with the extra flags comes back instant
 * and puts the image into cachedImages again. Recorder collects the callbacks, and await polls
 * until the callbacks and the cache's task queue have finished.
 */
package com.zenberel.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import com.syvavex.base.AppTestCase;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import standin.StandIn;

public class ImagesCacheTest extends AppTestCase {

    /** Records each callback as "loaded instant" or "error". */
    private static final class Recorder implements ImagesCache.OnImageLoadedListener {
        /**
         * Holds one entry per callback, in order, so comparing its string form, such as "[loaded
         * false]", also asserts that exactly one callback came.
         */
        final List<String> calls = new ArrayList<>();
        Bitmap bitmap;

        public void imageLoaded(String url, Bitmap bitmap, boolean instant) {
            this.bitmap = bitmap;
            calls.add("loaded " + instant);
        }

        public void imageError(String url) {
            calls.add("error");
        }

        /** Waits for the callback and for the cache's task queue to drain. */
        Recorder await() throws Exception {
            // Runs at most 400 rounds of 25 ms, about 10 seconds, and stops once a callback has
            // come and tasksQueue is empty. Idling the main looper each round runs callbacks that
            // were posted to it. On timeout it returns anyway, and the caller's assertion shows
            // the calls it got.
            for (int i = 0; i < 400 && (calls.isEmpty() || !ImagesCache.getInstance().tasksQueue.isEmpty()); i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return this;
        }
    }

    @Test
    public void imagesComeFromTheWebThenMemoryThenTheDatabase() throws Exception {
        ImagesCache cache = ImagesCache.getInstance();
        synchronized (cache) {
            // tasks of an earlier test end on that test's main looper, which is gone
            cache.tasksQueue.clear();
            cache.listeners.clear();
        }
        // The first assertion expects instant false, so this URL must not be cached yet; the id
        // from StandIn.nextId is what varies it between runs.
        String url = "http://games.example/andr/icon" + StandIn.nextId() + ".png";
        Recorder web = new Recorder();
        cache.loadImage(url, web);
        assertEquals("[loaded false]", web.await().calls.toString());

        Recorder memory = new Recorder();
        cache.loadImage(url, memory);
        // There is no await here: the memory hit must be reported inside loadImage itself, before
        // it returns.
        assertEquals("[loaded true]", memory.calls.toString());
        assertEquals(web.bitmap, memory.bitmap);

        synchronized (cache) {
            // Emptying both maps makes the next load miss the memory cache.
            cache.cachedImages.clear();
            cache.lastUsedCachedImages.clear();
        }
        Recorder disk = new Recorder();
        cache.loadImage(url, true, false, disk);
        assertEquals("[loaded true]", disk.await().calls.toString());
        assertNotNull(cache.cachedImages.get(url));

        Recorder missing = new Recorder();
        cache.loadImage("http://www.games.example/cgi-bin/none.plx", missing);
        assertEquals("[error]", missing.await().calls.toString());
        Recorder empty = new Recorder();
        cache.loadImage("", empty);
        // There is no await here either, so an empty URL must report its error during the call.
        assertEquals("[error]", empty.calls.toString());
    }
}
