/*
 * Reports from the build's SDK level alone whether wallpaper setting is unavailable, so callers
 * need no Context.
 */
package com.eltetra.katacintaalay;

import android.os.Build;

/** What the platform can do, read before an activity has a context. */
final class FeatureSupport {

    private FeatureSupport() {
    }

    /** WallpaperManager, which sets the wallpaper, exists only from API 5 (Eclair). */
    static boolean isWallpaperDisabled() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.ECLAIR;
    }
}
