/* Stand-in for ActionBarSherlock's ActionMode: wraps android.view.ActionMode. */
package com.actionbarsherlock.view;

/**
 * A concrete wrapper over one platform mode, where ActionBarSherlock's ActionMode is abstract.
 */
public class ActionMode {
    public final android.view.ActionMode mode;

    public ActionMode(android.view.ActionMode mode) {
        this.mode = mode;
    }

    public void setTitle(int resId) {
        mode.setTitle(resId);
    }

    public void setTitle(CharSequence title) {
        mode.setTitle(title);
    }

    public void setSubtitle(CharSequence subtitle) {
        mode.setSubtitle(subtitle);
    }

    public void finish() {
        mode.finish();
    }

    public interface Callback {

        boolean onCreateActionMode(ActionMode mode, Menu menu);

        boolean onPrepareActionMode(ActionMode mode, Menu menu);

        boolean onActionItemClicked(ActionMode mode, MenuItem item);

        void onDestroyActionMode(ActionMode mode);
    }
}
