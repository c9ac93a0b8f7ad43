/*
 * Sends a rule's value, type flags and label to the adapter listener when the rule's remove button
 * is clicked.
 */
package com.valnofen.lytmobile.adapter;

import android.view.View;

import com.valnofen.lytmobile.rules.ScheduleRule;

class RuleDetailClickListener implements View.OnClickListener
{
	final RuleListAdapter adapter;
	private final ScheduleRule rule;
	
	RuleDetailClickListener(RuleListAdapter rListAdapter, ScheduleRule rl)
	{
		adapter = rListAdapter;
		rule = rl;
	}

	public void onClick(View v)
	{
		if(adapter.listener != null)
		{
			// The rule captured at construction is the one reported, and RuleListAdapter attaches
			// a new instance on every bind.
			adapter.listener.onRuleUpdated(rule.getValue(), rule.isTimed(), rule.isRepeating(), rule.isFixed(), rule.getLabel());
		}
	}
}
