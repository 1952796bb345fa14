/*
 * Starts another activity from a given one through a single static helper with no state, which
 * MainActivity uses to open a gallery.
 */
package com.eltetra.katacintaalay;

import android.app.Activity;
import android.content.Intent;

/** Starts the app's own screens. */
final class ActivityLauncher {

    private ActivityLauncher() {
    }

    static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
