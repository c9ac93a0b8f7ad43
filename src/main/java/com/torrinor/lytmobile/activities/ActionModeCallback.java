package com.torrinor.lytmobile.activities;

import com.actionbarsherlock.view.MenuItem;
import com.torrinor.lytmobile.R;

class ActionModeCallback implements com.actionbarsherlock.view.ActionMode.Callback
{
    final MainActivity activity;

    ActionModeCallback(MainActivity activity)   { this.activity = activity; }

    // Clears the activity's action mode state.
    @Override
    public void onDestroyActionMode(com.actionbarsherlock.view.ActionMode mode) {
        // The action mode reference is cleared before exitEditMode runs.
        activity.actionMode = null;
        activity.exitEditMode();
    }

    // Adds the add and search items to the menu.
    @Override
    public boolean onCreateActionMode(com.actionbarsherlock.view.ActionMode mode, com.actionbarsherlock.view.Menu menu) {
        // The add item uses id 0 and the search item uses id 8. The click switch below matches on
        // these ids.
        menu.add(0, 0, 0, R.string.add).setIcon(R.drawable.lyt_menu_add).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menu.add(0, 8, 0, R.string.search).setIcon(R.drawable.lyt_menu_search).
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    // Handles clicks on the add and search items.
    @Override
    public boolean onActionItemClicked(com.actionbarsherlock.view.ActionMode mode, com.actionbarsherlock.view.MenuItem menuitem) {
        switch (menuitem.getItemId()) {
            case 8:
                activity.showHubSearch();
                break;
            case 0:
                activity.showAddDialog();
                break;
        }
        // Returns true for every item, including ids the switch does not handle.
        return true;
    }

    @Override
    public boolean onPrepareActionMode(com.actionbarsherlock.view.ActionMode mode, com.actionbarsherlock.view.Menu menu) { return false; }
}
