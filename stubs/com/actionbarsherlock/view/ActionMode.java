/* Stand-in for ActionBarSherlock's ActionMode under its real name: the obfuscated com.actionbarsherlock.b.a_2 over android.view.ActionMode. */
package com.actionbarsherlock.view;

import com.actionbarsherlock.b.a_2;

public class ActionMode extends a_2 {

    public ActionMode(android.view.ActionMode mode) {
        super(mode);
    }

    /**
     * The callback under its real name. The activity calls the obfuscated spellings of
     * com.actionbarsherlock.b.b; each goes on to the real name, and onCreateActionMode and
     * onPrepareActionMode go on to their obfuscated view spellings a and b, so whichever spelling
     * an implementation writes is called.
     */
    public interface Callback extends com.actionbarsherlock.b.b {

        @Override
        default boolean a(a_2 mode, Menu menu) {
            return onCreateActionMode((ActionMode) mode, menu);
        }

        @Override
        default boolean b(a_2 mode, Menu menu) {
            return onPrepareActionMode((ActionMode) mode, menu);
        }

        @Override
        default boolean a(a_2 mode, MenuItem item) {
            return onActionItemClicked((ActionMode) mode, item);
        }

        @Override
        default void a(a_2 mode) {
            onDestroyActionMode((ActionMode) mode);
        }

        default boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return a(mode, menu);
        }

        default boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return b(mode, menu);
        }

        /** onCreateActionMode(ActionMode, Menu) */
        default boolean a(ActionMode mode, Menu menu) {
            return false;
        }

        /** onPrepareActionMode(ActionMode, Menu) */
        default boolean b(ActionMode mode, Menu menu) {
            return false;
        }

        boolean onActionItemClicked(ActionMode mode, MenuItem item);

        void onDestroyActionMode(ActionMode mode);
    }
}
