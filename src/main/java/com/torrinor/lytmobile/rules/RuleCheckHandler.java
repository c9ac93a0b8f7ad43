/*
 * Reacts to a rule's checkbox in the list by reading its checked state on the UI thread. It then
 * hands the activation change to a ToggleRuleTask running on a new thread.
 */
package com.torrinor.lytmobile.rules;

import android.widget.CheckBox;

import com.valnofen.lytmobile.adapter.RuleCheckListener;

class RuleCheckHandler implements RuleCheckListener {
	final RulesListActivity activity;




	RuleCheckHandler(final RulesListActivity activity1) {
		activity = activity1;
	}




	@Override
	public void onItemChecked(final int index, final CheckBox itemCheckbox) {
		final boolean state = itemCheckbox.isChecked();
		new Thread(new ToggleRuleTask(this, index, state, itemCheckbox)).start();
	}




}
