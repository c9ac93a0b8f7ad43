/*
 * Drives the selection mode of the rules list, whose only action is Delete with item id 0. On
 * Delete it collects the rules whose itemSelected is "1", builds a confirmation text from their
 * names and opens a yes/no dialog whose yes button runs DeleteRulesClickListener. With nothing
 * selected it shows a notice instead. Closing the mode clears every selection and switches the
 * adapter back to normal rows.
 */
package com.torrinor.lytmobile.rules;

import android.app.AlertDialog;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.torrinor.lytmobile.R;
import com.valnofen.lyt.device3.Rule;

import java.util.ArrayList;
import java.util.HashMap;

class RulesActionModeCallback implements com.actionbarsherlock.view.ActionMode.Callback {
	final RulesListActivity activity;

	/**
	 * Counts the selected rules during one Delete click; it is back at 0 when the click handling
	 * ends.
	 */
	private int selectedCount;

	RulesActionModeCallback(final RulesListActivity rulesListActivity) {
		activity = rulesListActivity;
		selectedCount = 0;
	}




	@Override
	public boolean onCreateActionMode(final com.actionbarsherlock.view.ActionMode actionMode, final Menu menu) {
		menu.add(0, 0, 0, R.string.delete).setIcon(R.drawable.lyt_menu_delete).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}




	@Override
	public boolean onPrepareActionMode(final com.actionbarsherlock.view.ActionMode actionMode, final Menu menu) {
		// Returning false tells the framework that the menu was not changed.
		return false;
	}




	@Override
	public boolean onActionItemClicked(final com.actionbarsherlock.view.ActionMode mode, final MenuItem item) {
		switch (item.getItemId()) {
					case 0: {
						ArrayList<Rule> selectedRules = new ArrayList<>();
						String message = activity.getString(R.string.rules_to_delete) + " ";
						for (int i = 0; i < activity.ruleItems.size(); i++) {
							if (((HashMap) activity.ruleItems.get(i)).get("itemSelected").equals("1")) {
								selectedCount++;
								// As a side effect, the activity's ruleToDelete ends up holding
								// the last selected rule.
								activity.ruleToDelete = (Rule) ((HashMap) activity.ruleItems.get(i)).get("rule");
								// A name ends with a period only when its rule is the last item in
								// the list; any other name ends with a comma and a space.
								if (i == activity.ruleItems.size() - 1) {
									message = message + activity.ruleToDelete.getRuleName() + ".";
								} else {
									message = message + activity.ruleToDelete.getRuleName() + ", ";
								}
								selectedRules.add(activity.ruleToDelete);
							}
						}

						if (selectedCount == 0) {
							String msg;
							msg = activity.getString(R.string.no_selected_rules);
							// Replaces the string's last character with a period.
							msg = msg.substring(0, msg.length() - 1) + ".";
							new AlertDialog.Builder(activity.context).setMessage(msg).setPositiveButton(R.string.yes, null).show();
						} else {
							selectedCount = 0;
							// Drops the last character and appends " .". For example, with rules A
							// and B selected and B last in the list, "A, B." becomes "A, B .".
							message = message.substring(0, message.length() - 1) + " .";
							new AlertDialog.Builder(activity.context).setMessage(message).setNegativeButton(R.string.no, null).setPositiveButton(R.string.yes, new DeleteRulesClickListener(this, selectedRules)).show();
								}
						}
						break;
					default:
						break;
					}

		return true;

	}
				
				




	/* Resets the selection of every rule and leaves the selection mode.
     */
	@Override
	public void onDestroyActionMode(final com.actionbarsherlock.view.ActionMode actionMode) {
		// Clearing actionMode makes taps in onItemClick open the editor again and lets onResume
		// reload the list.
		activity.actionMode = null;
		for (int i = 0; i < activity.ruleItems.size(); i++) {
			((HashMap) activity.ruleItems.get(i)).put("itemSelected", "0");
		}
		activity.rulesAdapter.setSelectionMode(false);
		activity.rulesAdapter.notifyDataSetChanged();
	}
}
