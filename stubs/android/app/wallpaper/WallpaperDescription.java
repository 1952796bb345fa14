package android.app.wallpaper;

/**
 * Host stand-in: Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class, which
 * android-all 15 lacks; without it on the class path WallpaperManager cannot load under the host.
 */
public final class WallpaperDescription {
}
