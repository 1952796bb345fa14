package com.eltetra.katacintaalay;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service, which is not rebuilt here: it serves no ad, so the container the
 * galleries hand it stays empty.
 */
final class AdLoader {

    private AdLoader() {
    }

    /**
     * Ignores both arguments; neither is read or changed.
     */
    static void loadAds(Activity activity, LinearLayout container) {
    }
}
