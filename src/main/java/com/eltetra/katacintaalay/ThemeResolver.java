/*
 * Looks up the theme resource of a context. For an activity it uses its manifest entry. Other
 * contexts, or a failed lookup, fall back to the application's theme.
 */
package com.eltetra.katacintaalay;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

/** Resolves the theme a screen runs with: its own from the manifest, else the application's. */
final class ThemeResolver {

    private ThemeResolver() {
    }

    static int getStyle(Context context) {
        if (context instanceof Activity) {
            try {
                // ActivityInfo.getThemeResource gives the activity's own theme if it declares one,
                // and otherwise the application's.
                return context.getPackageManager()
                        .getActivityInfo(((Activity) context).getComponentName(), 0).getThemeResource();
            } catch (PackageManager.NameNotFoundException e) {
                // not in the manifest: the application's theme applies
            }
        }
        return context.getApplicationInfo().theme;
    }
}
