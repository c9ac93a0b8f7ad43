/*
 * Stand-in for ActionBarSherlock's SherlockFragmentActivity, over the platform action bar, menus
 * and action modes. The platform's onCreateOptionsMenu and onOptionsItemSelected go on to the
 * overloads taking ActionBarSherlock's Menu and MenuItem, then to the platform.
 */
package com.actionbarsherlock.app;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class SherlockFragmentActivity extends android.support.v4.app.FragmentActivity {

    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        // Gives a new wrapper on each call, unlike ActionBarSherlock, which hands back the same
        // action bar.
        return bar == null ? null : new ActionBar(bar);
    }

    public void supportInvalidateOptionsMenu() {
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        return onCreateOptionsMenu(new Menu(menu));
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu.menu);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        return onOptionsItemSelected(new MenuItem(item));
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item.item);
    }

    /** Starts a platform action mode whose callbacks go to the given callback. */
    public ActionMode startActionMode(ActionMode.Callback callback) {
        Modes modes = new Modes(callback);
        android.view.ActionMode mode = startActionMode(modes);
        return mode == null ? null : modes.wrap(mode);
    }

    /** Hands the platform action mode's callbacks on to an ActionMode.Callback, with one wrapper for the mode. */
    private static class Modes implements android.view.ActionMode.Callback {
        final ActionMode.Callback callback;
        ActionMode wrapped;

        Modes(ActionMode.Callback callback) {
            this.callback = callback;
        }

        ActionMode wrap(android.view.ActionMode mode) {
            if (wrapped == null) wrapped = new ActionMode(mode);
            return wrapped;
        }

        @Override
        public boolean onCreateActionMode(android.view.ActionMode mode, android.view.Menu menu) {
            return callback.onCreateActionMode(wrap(mode), new Menu(menu));
        }

        @Override
        public boolean onPrepareActionMode(android.view.ActionMode mode, android.view.Menu menu) {
            return callback.onPrepareActionMode(wrap(mode), new Menu(menu));
        }

        @Override
        public boolean onActionItemClicked(android.view.ActionMode mode, android.view.MenuItem item) {
            return callback.onActionItemClicked(wrap(mode), new MenuItem(item));
        }

        @Override
        public void onDestroyActionMode(android.view.ActionMode mode) {
            callback.onDestroyActionMode(wrap(mode));
        }
    }
}
