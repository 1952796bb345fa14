/*
 * Subclasses supply their layout, analytics labels and navigation flags, and this base wires them
 * together. onCreate calls setContentView before it touches the action bar, so the layout exists
 * by the time a subclass's own onCreate continues after super. The Up arrow shows when the screen
 * is a detail or reports its parent reachable. A press of Up walks getParentClassNamesArray
 * through ParentHelper.findParent and starts a found class with CLEAR_TOP. The current screen
 * always finishes, whether or not a parent was found.
 */
package com.eltetra.katacintaalay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * The base of the app's screens: it lays out the subclass's content, shows the action bar with
 * Up, and handles Up: to the first of the screen's parent classes that can be loaded, or, for a
 * screen without one such as a detail, back to the screen that opened it.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar is null when the theme has no action bar, and then both the hiding
        // and the Up setup are skipped.
        if (actionBar != null) {
            if (!isToolbarEnabled()) {
                actionBar.hide();
            }
            // Both defaults return false, so the arrow shows only when a subclass overrides one of
            // them.
            actionBar.setDisplayHomeAsUpEnabled(isDetailActivity() || isParentReachable());
        }
    }

    /** Sets the subclass's layout; called by onCreate before the subclass looks up its views. */
    protected abstract void setContentView();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected void setToolbarTitle(int resId) {
        setTitle(resId);
    }

    /** True when the subclass colours its window itself. */
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    public String[] getParentClassNamesArray() {
        return new String[0];
    }

    protected boolean isParentReachable() {
        return false;
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Class<?> parent = ParentHelper.findParent(this);
            if (parent != null) {
                // CLEAR_TOP brings a running instance of the parent forward and closes the screens
                // above it, instead of stacking a new copy.
                startActivity(new Intent(this, parent).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
            // Finishing even when no parent loads is what takes a detail back to the screen that
            // opened it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** Finds a screen's parent among the class names that getParentClassNamesArray gives. */
    public static class ParentHelper {

        /**
         * True when one of the activity's parent classes can be loaded. The style names the app's
         * navigation style; every style reaches the parent through Up.
         */
        public boolean isReachable(AndromoActivity activity, String style) {
            return findParent(activity) != null;
        }

        static Class<?> findParent(AndromoActivity activity) {
            // Names are tried in array order and the first class that loads wins; they must be
            // fully qualified for Class.forName. The default empty array yields null.
            for (String name : activity.getParentClassNamesArray()) {
                try {
                    return Class.forName(name);
                } catch (ClassNotFoundException e) {
                    // try the next name
                }
            }
            return null;
        }
    }
}
