package com.torrinor.lytmobile.scenarios;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.torrinor.lytmobile.R;
import com.valnofen.lytmobile.dialogs.ConfirmDialog;

import java.util.HashMap;

/**
 * Callback for the selection mode opened by the modify item. In this mode item id 0 is delete.
 */
class ActionModeCallback implements com.actionbarsherlock.view.ActionMode.Callback {

	final ScenariosListActivity activity;

	ActionModeCallback(ScenariosListActivity activity) {
		this.activity = activity;
	}

	// Called when the action mode is created
	@Override
	public boolean onCreateActionMode(com.actionbarsherlock.view.ActionMode mode, Menu menu) {
		// GroupId, ItemId, Order, Title
		menu.add(0, 0, 0, R.string.delete).setIcon(R.drawable.lyt_menu_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

		return true;

	}

	// Called when the action mode is destroyed
	@Override
	public void onDestroyActionMode(com.actionbarsherlock.view.ActionMode mode) {
		// Finish action mode
		activity.actionMode = null;

		// Remove checks made in action mode, only if one has been checked
		if(activity.selectedCount != 0) {
			// Clears every row so the next selection mode starts empty.
			for(int i = 0; i < activity.items.size(); i++) {
				((HashMap) activity.items.get(i)).put("itemSelected", "0");

			}
			activity.selectedCount = 0;
		}

		// Returns the checkboxes in place and shows the edit icons
		activity.adapter.setHideCheckboxes(false);
		activity.adapter.notifyDataSetChanged();
		// Lifts the pause taken when the mode started, after 500 ms.
		activity.resumePolling();
	}

	// Called before the action mode is shown
	@Override
	public boolean onPrepareActionMode(com.actionbarsherlock.view.ActionMode mode, Menu menu) {
		return false;
	}

	// Called when an action item is clicked
	@Override
	public boolean onActionItemClicked(com.actionbarsherlock.view.ActionMode mode, MenuItem item) {

		switch(item.getItemId()) {
		// Delete selected
		case 0 :
			// Asks for confirmation only when at least one row is selected. Confirming calls
			// onPositive with DEL_DIA_TAG.
			if(activity.selectedCount > 0) {
				ConfirmDialog.newInstance(null, null, null, null, activity, null, null, ScenariosListActivity.DEL_DIA_TAG).show(activity.getSupportFragmentManager(), ScenariosListActivity.DEL_DIA_TAG);
			}
			break;
		default :
			break;
		}
		return true;

	}

}
