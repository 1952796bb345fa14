/*
 * Drives a gallery's thumbnail menu under Robolectric. longPress builds the context menu straight
 * from a grid child, and select fires the first entry of a group. The tests check the entries, the
 * share intent, and reading the shared URI back through the content resolver. It relies on
 * GalleryTest for the gallery classes and folders, and for a laid-out grid whose thumbnails have
 * loaded.
 */
package com.eltetra.katacintaalay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import com.android.internal.view.menu.ContextMenuBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The long-press menu of a thumbnail, and sharing a photo through FileAssetProvider. */
@RunWith(RobolectricTestRunner.class)
public class ContextMenuTest {

    /** Long-presses the thumbnail at the position and returns the menu it builds. */
    static ContextMenuBuilder longPress(Activity gallery, int position) throws InterruptedException {
        ContextMenuBuilder menu = new ContextMenuBuilder(gallery);
        // grid waits for the thumbnails first, so the child at the position exists before its menu
        // is built.
        GalleryTest.grid(gallery).getChildAt(position).createContextMenu(menu);
        return menu;
    }

    /** Selects the menu entry of the group for the thumbnail at the position. */
    static void select(Activity gallery, int position, int group) throws InterruptedException {
        ContextMenuBuilder menu = longPress(gallery, position);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.getGroupId() == group) {
                // Handing the item to the activity's handler stands in for a tap on that entry,
                // without showing the menu.
                gallery.onContextItemSelected(item);
                return;
            }
        }
        // Reached only when no item carries the group.
        fail("no menu entry in group " + group);
    }

    @Test
    public void longPressOffersWallpaperAndShareForThatPhoto() throws Exception {
        for (Class<? extends AndromoActivity> galleryClass : GalleryTest.GALLERIES) {
            // setup runs create, start and resume, so the grid is attached before the long press.
            Activity gallery = Robolectric.buildActivity(galleryClass).setup().get();
            ContextMenuBuilder menu = longPress(gallery, 1);
            // Both galleries' menus have the same header and two entries. Group 1 is the wallpaper
            // entry and group 3 the share entry. Both have item id 1, so the group is what tells
            // them apart.
            assertEquals("Photo", menu.getHeaderTitle().toString());
            assertEquals(2, menu.size());
            assertEquals(1, menu.getItem(0).getGroupId());
            assertEquals("Set as wallpaper", menu.getItem(0).getTitle().toString());
            assertEquals(3, menu.getItem(1).getGroupId());
            assertEquals("Share", menu.getItem(1).getTitle().toString());
            assertEquals(1, menu.getItem(0).getItemId());
            assertEquals(1, menu.getItem(1).getItemId());
        }
    }

    @Test
    public void shareHandsOutAUriThatReadsThePhotosBytes() throws Exception {
        for (int g = 0; g < GalleryTest.GALLERIES.length; g++) {
            Activity gallery = Robolectric.buildActivity(GalleryTest.GALLERIES[g]).setup().get();
            // Position 1 is the second photo, which is why the asset checked below is photo2.png.
            select(gallery, 1, 3);
            Intent chooser = shadowOf(gallery).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            // The send intent's type is checked as the sender set it; the provider's own type for
            // the URI is checked separately below.
            assertEquals("image/jpeg", send.getType());
            Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
            String asset = GalleryTest.FOLDERS[g] + "photo2.png";
            // The URI is the provider's authority followed by the asset path, the form that
            // FileAssetProvider strips back to a path.
            assertEquals("content://com.eltetra.katacintaalay.provider.FileAssetProvider/" + asset, stream.toString());
            ContentResolver resolver = gallery.getContentResolver();
            assertEquals("image/png", resolver.getType(stream));
            try (InputStream in = resolver.openInputStream(stream)) {
                // Comparing with the file under src/main/assets shows that the provider serves the
                // asset itself, byte for byte.
                assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets", asset)), in.readAllBytes());
            }
        }
    }

    @Test(expected = FileNotFoundException.class)
    public void aPathThatNamesNoAssetFails() throws Exception {
        // A path that names no asset must surface as FileNotFoundException from openInputStream,
        // which the provider raises by rethrowing the asset error.
        RuntimeEnvironment.getApplication().getContentResolver().openInputStream(
                Uri.parse("content://com.eltetra.katacintaalay.provider.FileAssetProvider/Gallery136966/none.png"));
    }
}
