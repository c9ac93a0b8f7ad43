/*
 * Runs the contextual action mode of the user list. It adds a single delete action and opens a
 * confirmation for it only when rows are selected. On exit it resets every row's selection flag
 * and the count. All selection state lives in UsersListActivity's package fields, which this class
 * reads and writes directly.
 */
package com.torrinor.lytmobile.users;

import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.torrinor.lytmobile.R;
import com.valnofen.lytmobile.dialogs.ConfirmDialog;

import java.util.HashMap;

class ActionModeCallback implements ActionMode.Callback {

    final UsersListActivity activity;

    ActionModeCallback(UsersListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // Clearing the field makes onItemClick stop toggling rows.
        activity.actionMode = null;
        for (int i = 0; i < activity.items.size(); i++) {
            ((HashMap) activity.items.get(i)).put("0", "0");
        }
        activity.selectedCount = 0;
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                if (activity.selectedCount > 0) {

                    // The activity, which implements ConfirmPositiveCallback, is passed in here;
                    // the deletion itself starts in its onPositive.
                    ConfirmDialog cd = ConfirmDialog.newInstance(null, null, null, null, activity, null, null, "DeleteDia");
                    cd.show(activity.getSupportFragmentManager(), ConfirmDialog.TAG);
                }

                break;
        }
        return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        menu.add(0, 0, 0, R.string.delete).setIcon(R.drawable.lyt_menu_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        // Returning false reports that the menu was left unchanged.
        return false;
    }
}
