/*
 * One class serves each gallery's detail screen. The public constructor fixes this gallery's
 * title, photo array and asset folder, and subclasses pass their own through the protected
 * constructor. onCreate runs after the base class has set the layout. It joins the folder with the
 * photo name at the intent's index and decodes that asset into the photo view.
 */
package com.eltetra.katacintaalay;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/** A gallery's detail: the whole photo at the "index_position" extra, under the gallery's title. */
public class Gallery136966_Content extends AndromoActivity {
    private final int titleId;
    private final int photoFilesId;
    private final String folder;

    public Gallery136966_Content() {
        this(R.string.Gallery136966_activity_title, R.array.Gallery136966_photo_files,
                "Gallery136966/gallery_769366_707472_136966/");
    }

    protected Gallery136966_Content(int titleId, int photoFilesId, String folder) {
        this.titleId = titleId;
        this.photoFilesId = photoFilesId;
        this.folder = folder;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_content);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setToolbarTitle sets the activity title, which the action bar shows.
        setToolbarTitle(titleId);
        String[] photoFiles = getResources().getStringArray(photoFilesId);
        // A missing extra falls back to the first photo. For index 1 the path is the folder
        // followed by the array's second name.
        String path = folder + photoFiles[getIntent().getIntExtra("index_position", 0)];
        try {
            InputStream in = getAssets().open(path);
            try {
                ((ImageView) findViewById(R.id.photo)).setImageBitmap(BitmapFactory.decodeStream(in));
            } finally {
                // The stream is closed even when decoding throws.
                in.close();
            }
        } catch (IOException e) {
            // A missing asset leaves the photo view empty; the screen stays open.
            e.printStackTrace();
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(titleId);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo";
    }

    @Override
    protected boolean isDetailActivity() {
        // Being a detail makes the base show Up. With no parent names, Up only finishes this
        // screen.
        return true;
    }
}
