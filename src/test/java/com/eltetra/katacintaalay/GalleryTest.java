/*
 * Covers the flow from the launcher list into each gallery, the gallery's thumbnail grid, the
 * detail screen a tap opens, and Up from both kinds of screen. The static arrays are shared with
 * the other tests and must stay in step: index g names one gallery's class, asset folder and
 * title. Pixels are compared instead of whole images, using the top-left pixel of an asset read
 * from disk. grid polls the main looper until every visible thumbnail has a drawable.
 */
package com.eltetra.katacintaalay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Start, a gallery's grid, a tap to the detail, and Up and back, in both galleries. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    /**
     * Generic arrays cannot be created directly, hence the raw Class array and the suppressed
     * warning.
     */
    @SuppressWarnings("unchecked")
    static final Class<? extends AndromoActivity>[] GALLERIES = new Class[]{Gallery136966.class, Gallery136967.class};
    static final String[] FOLDERS = {"Gallery136966/gallery_769366_707472_136966/",
            "Gallery136967/gallery_769366_707472_136967/"};
    static final String[] TITLES = {"Kata Cinta 1", "Kata Cinta 2"};

    static int assetColor(String path) {
        // Reads from the source tree, so the tests run from the module root. The top-left pixel
        // serves as a cheap fingerprint of which photo is shown.
        return BitmapFactory.decodeFile("src/main/assets/" + path).getPixel(0, 0);
    }

    /** Lays the grid out and waits for its thumbnails, which load off the main thread. */
    static RecyclerView grid(Activity gallery) throws InterruptedException {
        RecyclerView recycler = gallery.findViewById(R.id.recycler);
        // Up to 500 rounds of about 10 ms each, roughly five seconds, before it returns the grid
        // in whatever state it has reached.
        for (int i = 0; i < 500; i++) {
            // Idling runs the posted onPostExecute calls that deliver the decoded thumbnails.
            shadowOf(Looper.getMainLooper()).idle();
            // An empty grid counts as not loaded, so the loop also waits for layout.
            boolean loaded = recycler.getChildCount() > 0;
            for (int c = 0; c < recycler.getChildCount(); c++) {
                loaded &= ((ImageView) recycler.getChildAt(c).findViewById(R.id.thumbnail)).getDrawable() != null;
            }
            if (loaded) {
                break;
            }
            Thread.sleep(10);
        }
        return recycler;
    }

    @Test
    public void homeListsBothGalleriesAndOpensTheTappedOne() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The list is the only child of the content view, because MainActivity sets it as the
        // whole layout.
        ListView list = (ListView) ((android.view.ViewGroup) home.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < GALLERIES.length; i++) {
            assertEquals(TITLES[i], ((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
            // performItemClick calls the listener directly, and MainActivity's listener does not
            // use the null view.
            list.performItemClick(null, i, i);
            // Each click starts one intent, so the next started activity belongs to this row.
            assertEquals(GALLERIES[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void galleryShowsItsTitleAndASquareThumbnailOfEachPhoto() throws Exception {
        for (int g = 0; g < GALLERIES.length; g++) {
            Activity gallery = Robolectric.buildActivity(GALLERIES[g]).setup().get();
            assertEquals(TITLES[g], gallery.getTitle().toString());
            RecyclerView recycler = grid(gallery);
            // 320 px wide: thumbnails start at 106 px, 320 / 106 rounds up to 4 columns of 80 px
            assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
            String[] photos = gallery.getResources().getStringArray(g == 0
                    ? R.array.Gallery136966_photo_index_files : R.array.Gallery136967_photo_index_files);
            // Expecting one child per photo assumes the whole grid is laid out at once.
            assertEquals(photos.length, recycler.getChildCount());
            for (int i = 0; i < photos.length; i++) {
                ImageView thumbnail = recycler.getChildAt(i).findViewById(R.id.thumbnail);
                // 80 px matches the column width worked out in the comment above.
                assertEquals(80, thumbnail.getLayoutParams().width);
                assertEquals(80, thumbnail.getLayoutParams().height);
                assertEquals(assetColor(FOLDERS[g] + photos[i]),
                        ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getPixel(0, 0));
            }
            // No view is added to the ad layout.
            assertEquals(0, ((LinearLayout) gallery.findViewById(R.id.contentAdLayout)).getChildCount());
        }
    }

    @Test
    public void tappingAThumbnailShowsThatPhotoAndBackReturns() throws Exception {
        for (int g = 0; g < GALLERIES.length; g++) {
            Activity gallery = Robolectric.buildActivity(GALLERIES[g]).setup().get();
            // The second thumbnail, whose intent must carry index 1.
            grid(gallery).getChildAt(1).performClick();
            Intent tap = shadowOf(gallery).getNextStartedActivity();
            assertEquals(1, tap.getIntExtra("index_position", -1));
            // The detail is built from the started intent itself, so the target class and
            // index_position are the ones the gallery chose.
            Activity detail = Robolectric.buildActivity(
                    Class.forName(tap.getComponent().getClassName()).asSubclass(AndromoActivity.class), tap)
                    .setup().get();
            assertEquals(TITLES[g], detail.getTitle().toString());
            ImageView photo = detail.findViewById(R.id.photo);
            String[] files = detail.getResources().getStringArray(g == 0
                    ? R.array.Gallery136966_photo_files : R.array.Gallery136967_photo_files);
            assertEquals(assetColor(FOLDERS[g] + files[1]),
                    ((BitmapDrawable) photo.getDrawable()).getBitmap().getPixel(0, 0));
            // Back only finishes the detail and starts nothing, which leaves the gallery beneath
            // it.
            detail.onBackPressed();
            assertTrue(detail.isFinishing());
            assertNull(shadowOf(detail).getNextStartedActivity());
        }
    }

    @Test
    public void upFromAGalleryReturnsHomeAndUpFromADetailToItsGallery() {
        for (Class<? extends AndromoActivity> galleryClass : GALLERIES) {
            Activity gallery = Robolectric.buildActivity(galleryClass).setup().get();
            // Clicking android.R.id.home reaches onOptionsItemSelected as the Up arrow would.
            assertTrue(shadowOf(gallery).clickMenuItem(android.R.id.home));
            Intent up = shadowOf(gallery).getNextStartedActivity();
            // A gallery's parent resolves to the launcher, which is started with CLEAR_TOP.
            assertEquals(MainActivity.class.getName(), up.getComponent().getClassName());
            assertTrue((up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
            assertTrue(gallery.isFinishing());
        }
        // A detail built without an intent still opens, on the first photo. It has no parent
        // names, so Up only finishes it.
        Activity detail = Robolectric.buildActivity(Gallery136967_Content.class).setup().get();
        assertTrue(shadowOf(detail).clickMenuItem(android.R.id.home));
        assertTrue(detail.isFinishing());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
