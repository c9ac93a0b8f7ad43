/*
 * Runs on a background thread to activate or deactivate one rule on the hub. When the hub call
 * returns false, it undoes the checkbox change on the UI thread.
 */
package com.torrinor.lytmobile.rules;

import android.widget.CheckBox;

import com.valnofen.lyt.h.b.setstate.StateAction;
import com.valnofen.lyt.h.b.setstate.StateCategory;
import com.valnofen.lyt.device3.Rule;
import com.valnofen.lytmobile.settings.MobileApplication;

import java.util.HashMap;

class ToggleRuleTask implements Runnable {
	final RuleCheckHandler listener;
	private final int position;
	private final boolean checked;
	private final CheckBox box;




	ToggleRuleTask(final RuleCheckHandler ruleCheckListener, final int toggledItem, final boolean itemOldState, final CheckBox checkBox) {
		listener = ruleCheckListener;
		position = toggledItem;
		// Holds the checkbox state read in onItemChecked; true requests activation and false
		// requests deactivation.
		checked = itemOldState;
		box = checkBox;
	}




	@Override
	public void run() {
		// The rule is looked up by list position when the thread runs, so the thread uses whatever
		// entry sits at that index at that moment.
		listener.activity.currentRule = (Rule) ((HashMap) listener.activity.ruleItems.get(position)).get("rule");
		boolean realstate = checked ? MobileApplication.scenarioProvider.setState(StateCategory.CATEGORY_RULES, StateAction.ACTIVATION, listener.activity.currentRule.getId()) : MobileApplication.scenarioProvider.setState(
				StateCategory.CATEGORY_RULES, StateAction.DEACTIVATION, listener.activity.currentRule.getId());

		if (!realstate) {
			// The checkbox and toast must be changed on the main thread, hence runOnUiThread.
			listener.activity.runOnUiThread(new ToggleRuleUiUpdate(this, box));
		}
	}
}
