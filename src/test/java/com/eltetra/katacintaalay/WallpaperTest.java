/*
 * Exercises the wallpaper entry of the thumbnail menu, reached through ContextMenuTest.select with
 * group 1, along each permission path. With write permission, the gallery copies the photo into a
 * folder under public Pictures using the next free name. It then records the copy in MediaStore
 * and starts an ATTACH_DATA chooser. Without the permission, the gallery requests it with code 2,
 * shows a rationale first when one is due, and acts only on a grant. When no activity can take the
 * chooser, the wallpaper is set directly and a toast follows the system's change broadcast.
 */
package com.eltetra.katacintaalay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/** "Set as wallpaper" from the long-press menu: the permission, the copy, the chooser, the fallback. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final Application app = RuntimeEnvironment.getApplication();

    /** The host keeps external storage from one test to the next. */
    @Before
    public void removeEarlierExports() {
        // listFiles returns null while the folder does not exist yet, which the loop guard covers.
        File[] earlier = export("").listFiles();
        for (int i = 0; earlier != null && i < earlier.length; i++) {
            earlier[i].delete();
        }
    }

    private static File export(String name) {
        // Exports land in a subfolder of the public Pictures directory; an empty name gives the
        // folder itself.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "kata cinta alay/" + name);
    }

    private static byte[] asset(int gallery, String name) throws Exception {
        return Files.readAllBytes(Paths.get("src/main/assets", GalleryTest.FOLDERS[gallery] + name));
    }

    /** Checks that the gallery started the attach-data chooser for the exported file. */
    private static void assertChooserFor(Activity gallery, File exported, byte[] photo) throws Exception {
        Intent chooser = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        List<ShadowContentResolver.InsertStatement> rows = shadowOf(gallery.getContentResolver()).getInsertStatements();
        // Only the latest insert is checked, since each export adds one row.
        ShadowContentResolver.InsertStatement row = rows.get(rows.size() - 1);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row.getUri());
        assertEquals(exported.getAbsolutePath(), row.getContentValues().getAsString(MediaStore.MediaColumns.DATA));
        assertEquals("content", attach.getData().getScheme());
        int grants = Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;
        // Both the read and the write grant must be set on the attach intent; masking ignores any
        // other flags.
        assertEquals(grants, attach.getFlags() & grants);
        // The exported file must equal the asset byte for byte.
        assertArrayEquals(photo, Files.readAllBytes(exported.toPath()));
    }

    @Test
    public void grantedCopiesThePhotoUnderAFreeNameAndOffersItToSetAs() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        int exports = 0;
        for (int g = 0; g < GalleryTest.GALLERIES.length; g++) {
            Activity gallery = Robolectric.buildActivity(GalleryTest.GALLERIES[g]).setup().get();
            // exports counts across both galleries, so the names run wallpaper.png,
            // wallpaper1.png, wallpaper2.png and wallpaper3.png, and no name is reused within the
            // run.
            for (int i = 0; i < 2; i++, exports++) {
                ContextMenuTest.select(gallery, 1, 1);
                assertChooserFor(gallery, export(exports == 0 ? "wallpaper.png" : "wallpaper" + exports + ".png"),
                        asset(g, "photo2.png"));
            }
        }
    }

    @Test
    public void withoutPermissionItIsRequestedAndOnlyAGrantSetsTheWallpaper() throws Exception {
        for (int g = 0; g < GalleryTest.GALLERIES.length; g++) {
            Activity gallery = Robolectric.buildActivity(GalleryTest.GALLERIES[g]).setup().get();
            ShadowActivity shadow = shadowOf(gallery);
            ContextMenuTest.select(gallery, 1, 1);
            // Without a grant, the menu entry requests the permission instead of exporting.
            assertEquals(2, shadow.getLastRequestedPermission().requestCode);
            assertArrayEquals(new String[]{WRITE}, shadow.getLastRequestedPermission().requestedPermissions);
            // Robolectric records the request as a started permission activity. Consuming it here
            // means the later null check sees only new starts.
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
            // An empty result, as after a cancelled request, and a denial must both leave
            // everything untouched.
            gallery.onRequestPermissionsResult(2, new String[]{WRITE}, new int[0]);
            gallery.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_DENIED});
            assertNull(shadow.getNextStartedActivity());
            assertFalse(export("wallpaper.png").exists());
        }
        // A fresh gallery then shows that a grant arriving in the callback performs the export and
        // starts the chooser.
        Activity gallery = Robolectric.buildActivity(Gallery136967.class).setup().get();
        ContextMenuTest.select(gallery, 1, 1);
        // Discards the permission request's started intent before the grant arrives.
        shadowOf(gallery).getNextStartedActivity();
        gallery.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertChooserFor(gallery, export("wallpaper.png"), asset(1, "photo2.png"));
    }

    @Test
    public void theRationaleDialogRequestsThePermissionOnlyFromItsPositiveButton() throws Exception {
        // With a rationale due, the entry first shows the explanation dialog instead of
        // requesting.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        for (Class<? extends AndromoActivity> galleryClass : GalleryTest.GALLERIES) {
            Activity gallery = Robolectric.buildActivity(galleryClass).setup().get();
            ContextMenuTest.select(gallery, 1, 1);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(gallery.getString(R.string.file_save_permission_request),
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Idling lets the dialog's click handling, posted to the main looper, run.
            shadowOf(Looper.getMainLooper()).idle();
            // The negative button leaves no request behind.
            assertNull(shadowOf(gallery).getLastRequestedPermission());
            ContextMenuTest.select(gallery, 1, 1);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Only the positive button leads to the request with code 2.
            assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
        }
    }

    @Test
    public void withNoAppToSetAsItIsSetDirectlyAndToastedOnce() throws Exception {
        shadowOf(app).grantPermissions(WRITE);
        // checkActivities makes a start with no matching activity fail, so the attach chooser has
        // no taker and the direct path runs.
        shadowOf(app).checkActivities(true);
        for (int g = 0; g < GalleryTest.GALLERIES.length; g++) {
            Activity gallery = Robolectric.buildActivity(GalleryTest.GALLERIES[g]).setup().get();
            ContextMenuTest.select(gallery, 1, 1);
            // The system wallpaper's top-left pixel matches the asset, showing it was set from
            // this photo.
            assertEquals(GalleryTest.assetColor(GalleryTest.FOLDERS[g] + "photo2.png"),
                    shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(0, 0));
            // No toast yet for this gallery. The count carries over from the earlier gallery,
            // hence g.
            assertEquals(g, ShadowToast.shownToastCount());
            // the system announces the change; a second announcement is not this app's
            for (int i = 0; i < 2; i++) {
                app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Exactly one toast per wallpaper, even though the broadcast came twice.
            assertEquals(g + 1, ShadowToast.shownToastCount());
            assertEquals("Wallpaper set successfully", ShadowToast.getTextOfLatestToast());
        }
    }
}
