/*
 * Keeps decoded thumbnail drawables in one process-wide LRU cache, keyed by asset path and sized
 * in kilobytes. loadDrawable either returns a hit or attaches this cache to a ThumbnailTask and
 * starts it. The task later calls put from onPostExecute, so the cache fills on the main thread.
 */
package com.eltetra.katacintaalay;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.LruCache;

/** The thumbnails decoded so far, by asset path, within an eighth of the app's memory. */
public final class BitmapCache {
    private static BitmapCache instance;
    private final LruCache<String, BitmapDrawable> cache;

    private BitmapCache(int maxKilobytes) {
        cache = new LruCache<String, BitmapDrawable>(maxKilobytes) {
            @Override
            protected int sizeOf(String path, BitmapDrawable drawable) {
                // Each entry weighs its bitmap's bytes in whole kilobytes, matching the kilobyte
                // limit: an 80 by 80 bitmap at 4 bytes per pixel is 25600 bytes and counts as 25.
                return drawable.getBitmap().getByteCount() / 1024;
            }
        };
    }

    /**
     * Synchronized so that two first callers cannot build two caches.
     */
    public static synchronized BitmapCache getInstance(Context context) {
        if (instance == null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // getMemoryClass is in megabytes: a class of 64 gives 65536 KB, and an eighth of that
            // is 8192 KB.
            instance = new BitmapCache(am.getMemoryClass() * 1024 / 8);
        }
        return instance;
    }

    /**
     * Returns the cached drawable of the path, or null after starting the task, which decodes it
     * off the main thread and puts it in this cache.
     */
    public BitmapDrawable loadDrawable(String path, ThumbnailTask task) {
        BitmapDrawable drawable = cache.get(path);
        if (drawable == null) {
            // Every miss starts its own task, so a path requested twice before the first decode
            // ends is decoded twice.
            task.cache = this;
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
        return drawable;
    }

    void put(String path, BitmapDrawable drawable) {
        cache.put(path, drawable);
    }
}
