/*
 * Loads bitmaps by URL through three tiers (memory, an SQLite table, then HTTP) and hands the
 * results to listeners. loadImage answers memory hits at once. Otherwise it records the listener
 * under the URL and queues a Task, so repeated requests for a URL already in flight share one
 * load. Tasks run one at a time: each reads the database, falls back to a download, fills the
 * memory cache, posts its report and then calls taskComplete, which removes it from the head of
 * tasksQueue and starts the next. The maps, the recency list and the queue are guarded by the enum
 * instance's monitor.
 */
package com.zenberel.utils;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.syvavex.base.BaseApplication;

import org.apache.http.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public enum ImagesCache {
    INSTANCE;

    public static final ImagesCache getInstance() {
        return INSTANCE;
    }

    /**
     * Chooses where SQLiteOpenHelper creates the database. A bare name puts it in the app's
     * private database folder, and an absolute path puts it in the external cache dir. API 7 skips
     * the external branch because getExternalCacheDir exists only from API 8, which is also why
     * NewApi is suppressed.
     */
    @SuppressLint("NewApi")
    final String getDatabaseFilepath() {

        if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.ECLAIR_MR1) {
            return Database.DATABASE_NAME;
        } else if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            // getExternalCacheDir can return null even when storage reports mounted, so the bare
            // name is the fallback.
            File externalCacheDir = getGlobalContext().getExternalCacheDir();
            // TODO: get external dir for android < 2.2
            if (externalCacheDir != null)
                return new File(externalCacheDir, Database.DATABASE_NAME).getAbsolutePath();
            else
                return Database.DATABASE_NAME;
        } else {
            return Database.DATABASE_NAME;
        }
    }

    /**
     * Deletes database rows not read or written for seven days; the memory cache is left as it is.
     */
    public final void purgeUnused() {
        database.purgeDatabase();
    }

    /**
     * Listener to track loading of images
     */
    public interface OnImageLoadedListener {
        /**
         * Bitmap is ready
         *
         * @param url      of requested image
         * @param bitmap   decoded bitmap
         * @param instant  loading was instantaneous or there was some delay
         */
        public void imageLoaded(String url, Bitmap bitmap, boolean instant);

        /**
         * Cannot get bitmap for some reason
         *
         * @param url of requested image
         */
        public void imageError(String url);
    }

    /**
     * Used as the SQLiteOpenHelper context and to find the external cache dir.
     */
    final Context getGlobalContext() {
        return BaseApplication.getInstance();
    }

    /**
     * Shorthand that keeps both the database lookup and the download off the calling thread.
     */
    public final void loadImage(String url, OnImageLoadedListener listener) {
        loadImage(url, false, false, listener);
    }

    /**
     * With allowSynchronousDiskRead, the database lookup runs on the thread that starts the task,
     * and a hit is reported with instant true. With allowSynchronousWebRead, a database miss
     * downloads on that same thread instead of the web executor. Memory hits and empty URLs call
     * back directly on the caller's thread; every other result goes through the handler.
     */
    public final void loadImage(String url, boolean allowSynchronousDiskRead, boolean allowSynchronousWebRead, OnImageLoadedListener listener) {
        // A null or empty URL fails at once, without creating a task or a listener entry.
        if (TextUtils.isEmpty(url)) {
            listener.imageError(url);
            return;
        }
        // search for in memory images
        synchronized (this) {
            Bitmap image = cachedImages.get(url);
            // we have image in memory cache
            if (image != null) {
                // move entry to begin of linked list (mark recently used item)
                lastUsedCachedImages.remove(url);
                lastUsedCachedImages.add(0, url);
                // and send notification to listener
                listener.imageLoaded(url, image, true);
                if (LOG_CALLS && Log.LOG_ENABLED)
                    Log.d("Using image from mem cahce from url" + url);
                return;
            }

            // if this url is already being loaded we should attach this listener to it
            List<OnImageLoadedListener> listeners = this.listeners.get(url);
            // No entry means no load is in flight for this URL. Otherwise the listener joins the
            // existing list and is notified when that load reports.
            if (listeners == null) {
                listeners = new LinkedList<OnImageLoadedListener>();
                listeners.add(listener);
                this.listeners.put(url, listeners);
                Task current = new Task(url, allowSynchronousDiskRead, allowSynchronousWebRead);
                // An empty queue means nothing is running, so the new task starts now. The head of
                // a non-empty queue is the running task, which taskComplete follows with the next
                // one. Example: with queue [A running, B], requesting C gives [A, C, B], so C
                // starts right after A.
                if (this.tasksQueue.isEmpty()) {
                    this.tasksQueue.add(current);
                    current.start();
                } else {
                    // queue right after the running task, so the newest request goes next
                    this.tasksQueue.add(1, current);
                }
            } else {
                listeners.add(listener);
            }
        }
    }

    /**
     * Gates the debug logs for cache hits, downloads and purges, on top of Log.LOG_ENABLED.
     */
    static boolean LOG_CALLS = true;

    /* Maximum bitmaps that can be stored in memory */
    private static final int MAX_BITMAPS_IN_MEMORY = 15;

    /**
     * new Handler() binds to the Looper of the thread that first initializes this enum. Listener
     * reports and queue advancement run on that thread, so it needs a Looper, and it must be the
     * main thread for callbacks to arrive there.
     */
    private Handler mainThreadHandler = new Handler();

    Database database = new Database();

    /**
     * Memory tier keyed by URL, capped at MAX_BITMAPS_IN_MEMORY by purgeMemoryCache.
     */
    HashMap<String, Bitmap> cachedImages = new HashMap<String, Bitmap>();

    /**
     * URLs in recency order, most recent first; the tail is the next one evicted.
     */
    LinkedList<String> lastUsedCachedImages = new LinkedList<String>();

    /**
     * Listeners waiting on each URL with a load in flight. An entry lives from the first request
     * until its result is posted, so its presence marks a pending load.
     */
    HashMap<String, List<OnImageLoadedListener>> listeners = new HashMap<String, List<OnImageLoadedListener>>();

    /**
     * Database reads and downloads each run on their own single worker thread.
     */
    ExecutorService databaseExecutor = Executors.newSingleThreadExecutor();

    ExecutorService webExecutor = Executors.newSingleThreadExecutor();

    /**
     * The head is the running task and the rest wait. Only loadImage adds to it and only
     * taskComplete removes from it.
     */
    LinkedList<Task> tasksQueue = new LinkedList<Task>();

    /**
     * Each method opens the database, does one operation and closes it. All of them are
     * synchronized on the helper, so the database and web workers never interleave an open and a
     * close.
     */
    final class Database extends SQLiteOpenHelper {
        final static String DATABASE_NAME = "images";

        final static int DATABASE_VERSION = 1;

        /**
         * 7 * 24 * 60 * 60 * 1000 = 604,800,000 ms, which still fits in an int before it is
         * widened to long.
         */
        static final long IMAGE_EXPIRATION_DURATION_MS = 7 * 24 * 60 * 60 * 1000;

        Database() {
            super(getGlobalContext(), getDatabaseFilepath(),
                    null, DATABASE_VERSION);
        }

        final class ImagesTable {
            private static final String TABLE_NAME = "images";

            private static final String COLUMN_ID = "id";

            private static final String COLUMN_URL = "url";

            private static final String COLUMN_IMAGE = "image";

            private static final String COLUMN_LAST_USE = "last_use";

            ImagesTable() {
                super();
            }
        }

        /**
         * Stores the bitmap re-encoded, with the current time as last_use. Each call inserts a new
         * row, and the schema does not make url unique. Failures are logged and swallowed, so a
         * failed save only means a later load downloads again.
         */
        final synchronized void saveImage(String url, Bitmap bitmap) {
            SQLiteDatabase db = null;
            ByteArrayOutputStream bos = null;
            try {
                db = getWritableDatabase();
                bos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                byte[] blob = bos.toByteArray();
                Date now = new Date();
                ContentValues values = new ContentValues(3);
                values.put(ImagesTable.COLUMN_URL, url);
                values.put(ImagesTable.COLUMN_IMAGE, blob);
                values.put(ImagesTable.COLUMN_LAST_USE, now.getTime());
                db.insert(ImagesTable.TABLE_NAME, null, values);
            } catch (Exception e) {
                if (Log.LOG_ENABLED) {
                    Log.e("Cannot save image");
                    e.printStackTrace();
                }
            } finally {
                if (db != null) {
                    db.close();
                }
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (Exception e) {
                    }
                }
            }
        }

        /**
         * Returns the first row matching the URL, decoded. It returns null on a miss, on a blob
         * that does not decode, or on any exception. A hit also stamps last_use with the current
         * time, which keeps images that are read often out of purgeDatabase.
         */
        final synchronized Bitmap getImage(String url) {
            SQLiteDatabase db = null;
            Bitmap image = null;
            try {
                db = getReadableDatabase();
                Cursor cursor = db.query(
                        ImagesTable.TABLE_NAME,
                        new String[]{ImagesTable.COLUMN_ID, ImagesTable.COLUMN_IMAGE},
                        ImagesTable.COLUMN_URL + " = ?", new String[]{url},
                        null, null, null
                );
                if (cursor.moveToNext()) {
                    int imageId = cursor.getInt(0);
                    byte[] blob = cursor.getBlob(1);
                    image = BitmapFactory.decodeByteArray(blob, 0, blob.length);
                    Date now = new Date();
                    ContentValues values = new ContentValues(2);
                    values.put(ImagesTable.COLUMN_LAST_USE, now.getTime());
                    db.update(ImagesTable.TABLE_NAME, values, String.format(
                            "%s = %d", ImagesTable.COLUMN_ID, imageId), null
                    );
                }
                cursor.close();
            } catch (Exception e) {
                if (Log.LOG_ENABLED) {
                    Log.e("Cannot read image");
                    e.printStackTrace();
                }
            } finally {
                if (db != null) {
                    db.close();
                }
            }
            return image;
        }

        /**
         * Example: a row last used eight days ago has last_use below expiredDate and is deleted,
         * while one used six days ago is kept.
         */
        final synchronized void purgeDatabase() {
            SQLiteDatabase db = null;
            try {
                db = getWritableDatabase();
                long expiredDate = new Date().getTime() - IMAGE_EXPIRATION_DURATION_MS;
                db.beginTransaction();
                int rows = db.delete(
                        ImagesTable.TABLE_NAME,
                        String.format("%s < %d", ImagesTable.COLUMN_LAST_USE, expiredDate),
                        null
                );
                db.setTransactionSuccessful();
                db.endTransaction();
                if (LOG_CALLS && Log.LOG_ENABLED) {
                    Log.d("Purged " + rows + " outdated images from cache.");
                }
            } catch (Exception e) {
                if (Log.LOG_ENABLED) {
                    Log.e("Cannot purge database");
                    e.printStackTrace();
                }
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }

        /**
         * Runs only when the database file is first created. id is the integer primary key that
         * getImage uses to update last_use.
         */
        @Override
        public final synchronized void onCreate(SQLiteDatabase db) {
            String create = String.format("create table %s (%s integer primary key, "
                    + "%s string, %s blob, %s integer)", ImagesTable.TABLE_NAME,
                    ImagesTable.COLUMN_ID, ImagesTable.COLUMN_URL, ImagesTable.COLUMN_IMAGE,
                    ImagesTable.COLUMN_LAST_USE);
            db.execSQL(create);
        }

        @Override
        public final synchronized void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }

    }

    /**
     * One load of one URL: start runs the database lookup, a miss chains to the download, and each
     * outcome reports to the URL's listeners and then calls taskComplete.
     */
    final class Task {
        String url;

        boolean allowSynchronousDiskRead;

        boolean allowSynchronousWebRead;

        Task(String url, boolean allowSynchronousDiskRead, boolean allowSynchronousWebRead) {
            this.url = url;
            this.allowSynchronousDiskRead = allowSynchronousDiskRead;
            this.allowSynchronousWebRead = allowSynchronousWebRead;
        }

        /**
         * A hit is reported as instant only when the lookup ran on the requesting thread. The
         * bitmap goes into memory before the report is posted, so a loadImage arriving in between
         * is served from memory.
         */
        Runnable getDatabaseImage = new Runnable() {
            @Override
            public void run() {
                Bitmap image = database.getImage(url);
                if (image != null) {
                    if (LOG_CALLS && Log.LOG_ENABLED)
                        Log.d("Using image from database cache for url " + url);
                    synchronized (ImagesCache.this) {
                        cachedImages.put(url, image);
                        lastUsedCachedImages.add(0, url);
                        purgeMemoryCache();
                    }
                    // Both posts go through the same handler, so listeners are called before the
                    // next task starts.
                    reportSuccessToListeners(url, image, allowSynchronousDiskRead);
                    taskComplete(Task.this);
                } else {
                    if (allowSynchronousWebRead) {
                        getWebImage.run();
                    } else {
                        webExecutor.execute(getWebImage);
                    }
                }
            }
        };

        /**
         * Only a 2xx response is decoded. A null response, any other status, a body that is not an
         * image, or an exception leaves image null and leads to imageError. Example: a 404 skips
         * decoding and every waiting listener gets imageError.
         */
        Runnable getWebImage = new Runnable() {
            @Override
            public void run() {
                if (LOG_CALLS && Log.LOG_ENABLED)
                    Log.d("Starting image download for url " + url);
                Bitmap image = null;
                try {
                    HttpResponse response = SharedHTTPClient.executeGet(url, null);
                    if (response != null && response.getStatusLine().getStatusCode() >= 200 && response.getStatusLine().getStatusCode() < 300) {
                        image = BitmapFactory.decodeStream(response.getEntity().getContent());
                    }
                } catch (Exception e) {
                    if (LOG_CALLS && Log.LOG_ENABLED) {
                        Log.e("Data at url " + url + " is not an image");
                        e.printStackTrace();
                    }
                }
                if (image != null) {
                    // A save failure is swallowed inside saveImage, so the memory insert and the
                    // success report still happen.
                    database.saveImage(url, image);
                    synchronized (ImagesCache.this) {
                        cachedImages.put(url, image);
                        lastUsedCachedImages.add(0, url);
                        purgeMemoryCache();
                    }
                    reportSuccessToListeners(url, image, false);
                } else {
                    if (LOG_CALLS && Log.LOG_ENABLED) {
                        Log.d("Failed to download image for url " + url);
                    }
                    reportErrorToListeners(url);
                }
                // Runs for both outcomes, after the report is posted, so the queue advances even
                // after a failed download.
                taskComplete(Task.this);
            }
        };

        /**
         * Called with the cache monitor held, from loadImage or taskComplete. On the synchronous
         * path, the database lookup and possibly the download therefore run while that monitor is
         * held.
         */
        void start() {
            if (allowSynchronousDiskRead) {
                getDatabaseImage.run();
            } else {
                databaseExecutor.execute(getDatabaseImage);
            }
        }
    }

    /**
     * Removes one entry, the least recently used, once more than 15 bitmaps are held. Each caller
     * adds one bitmap and then calls this under the same lock; for example, the 16th insert evicts
     * the tail URL.
     */
    final synchronized void purgeMemoryCache() {
        if (cachedImages.size() > MAX_BITMAPS_IN_MEMORY) {
            String last = lastUsedCachedImages.getLast();
            lastUsedCachedImages.removeLast();
            cachedImages.remove(last);
        }
    }

    /**
     * Runs on the handler's thread after any reports posted before it. The finishing task must be
     * at the head; anything else means the queue order broke, and it throws. The next task is
     * started from the handler's thread, so a queued task with allowSynchronousDiskRead does its
     * lookup there.
     */
    final void taskComplete(final Task task) {
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (ImagesCache.this) {
                    if (tasksQueue.peek() != task) {
                        throw new RuntimeException("Task queue is corrupted: " + tasksQueue + ", " + task.toString());
                    }
                    tasksQueue.remove(0);
                    if (!tasksQueue.isEmpty()) {
                        tasksQueue.peek().start();
                    }
                }
            }
        });
    }

    /**
     * Delivers to every listener registered for the URL, including those that joined after the
     * load began. It then drops the entry, so the next request for that URL hits memory or starts
     * a fresh load.
     */
    final void reportSuccessToListeners(final String url, final Bitmap bitmap, final boolean instantly) {
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (ImagesCache.this) {
                    List<OnImageLoadedListener> listenersList = listeners.get(url);
                    for (OnImageLoadedListener listener : listenersList) {
                        listener.imageLoaded(url, bitmap, instantly);
                    }
                    listeners.remove(url);
                }
            }
        });
    }

    /**
     * Mirrors the success path: every waiting listener gets imageError and the entry is removed,
     * so a later request retries from the database and the web.
     */
    final void reportErrorToListeners(final String url) {
        mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (ImagesCache.this) {
                    List<OnImageLoadedListener> listenersList = listeners.get(url);
                    for (OnImageLoadedListener listener : listenersList) {
                        listener.imageError(url);
                    }
                    listeners.remove(url);
                }
            }
        });
    }

}
