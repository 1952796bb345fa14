/*
 * In the background the task reads the asset's bounds, picks a power-of-two sample size from the
 * view's width, then decodes again at that size. On the main thread it stores the result in the
 * cache and then checks the view's tag. BitmapCache.loadDrawable sets the cache field and starts
 * the task, so the task must not be executed directly.
 */
package com.eltetra.katacintaalay;

import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an asset into a thumbnail no smaller than its view, off the main thread. The view shows
 * it only while its tag still names this path, since a recycled view may wait for another photo.
 */
public class ThumbnailTask extends AsyncTask<Void, Void, BitmapDrawable> {
    /**
     * Set by BitmapCache.loadDrawable before execution; onPostExecute relies on it being non-null.
     */
    BitmapCache cache;
    private final ImageView imageView;
    private final String path;
    private final Resources resources;
    private final int size;

    public ThumbnailTask(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
        // Resources and the target size are captured on the calling thread, so doInBackground
        // never touches the view.
        resources = imageView.getResources();
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Only the layout width is read, and it stands for both sides. A width of zero or below,
        // such as a match-parent value, turns off downsampling.
        size = params != null ? params.width : 0;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, only outWidth and outHeight are filled; the returned
            // bitmap is null and is ignored.
            decode(options);
            options.inSampleSize = 1;
            // Doubles the sample while one more halving still keeps both sides at least size. For
            // 640x480 and a size of 80: 2 gives 320x240, 4 gives 160x120, and 8 would give 80x60,
            // whose height is below 80, so 4 is kept.
            while (size > 0 && options.outWidth / (options.inSampleSize * 2) >= size
                    && options.outHeight / (options.inSampleSize * 2) >= size) {
                options.inSampleSize *= 2;
            }
            // decode opens a fresh stream for this pass, because the bounds pass already consumed
            // and closed its own.
            options.inJustDecodeBounds = false;
            Bitmap bitmap = decode(options);
            // A null bitmap means the data could not be decoded, and then nothing is cached or
            // shown.
            return bitmap != null ? new BitmapDrawable(resources, bitmap) : null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private Bitmap decode(BitmapFactory.Options options) throws IOException {
        AssetManager assets = resources.getAssets();
        InputStream in = assets.open(path);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        if (drawable == null) {
            return;
        }
        cache.put(path, drawable);
        if (path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            // Clearing the tag marks the view as served, so a later result for the same path no
            // longer replaces its image.
            imageView.setTag(null);
        }
    }
}
