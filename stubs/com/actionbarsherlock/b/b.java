/* Stand-in for ActionBarSherlock's ActionMode.Callback (obfuscated name com.actionbarsherlock.b.b). */
package com.actionbarsherlock.b;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public interface b {

    /** onCreateActionMode(ActionMode, Menu) */
    boolean a(a_2 mode, Menu menu);

    /** onPrepareActionMode(ActionMode, Menu) */
    boolean b(a_2 mode, Menu menu);

    /** onActionItemClicked(ActionMode, MenuItem) */
    boolean a(a_2 mode, MenuItem item);

    /** onDestroyActionMode(ActionMode) */
    void a(a_2 mode);
}
