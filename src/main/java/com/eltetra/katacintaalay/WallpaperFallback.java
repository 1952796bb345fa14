/*
 * Version checks and one action around setting a wallpaper: whether ACTION_ATTACH_DATA is
 * available, whether the older picker fallback applies, and starting that picker through a
 * chooser.
 */
package com.eltetra.katacintaalay;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/**
 * The ways to set a wallpaper besides an ACTION_ATTACH_DATA chooser: before Gingerbread the
 * system's own wallpaper picker stands in when no app takes the chooser; later platforms set the
 * stream directly instead.
 */
final class WallpaperFallback {

    private WallpaperFallback() {
    }

    /** "Set as" apps take ACTION_ATTACH_DATA with a content URI from API 5 (Eclair) on. */
    static boolean supportsAttachData() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
    }

    static boolean hasFallback() {
        // True below API 9, the range in which the class comment places the system picker
        // fallback.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD;
    }

    static void showFallback(Activity activity) {
        // createChooser lets the user pick among the apps that handle ACTION_SET_WALLPAPER, under
        // the title from the string resource.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }
}
