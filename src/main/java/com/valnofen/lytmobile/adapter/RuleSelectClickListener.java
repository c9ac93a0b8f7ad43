/*
 * Reports a row selection to the adapter listener as the rule's value plus its timed flag.
 */
package com.valnofen.lytmobile.adapter;

import android.view.View;

import com.valnofen.lytmobile.rules.ScheduleRule;

class RuleSelectClickListener implements View.OnClickListener
{
	final RuleListAdapter adapter;
	private final ScheduleRule rule;
	
	RuleSelectClickListener(RuleListAdapter rListAdapter, ScheduleRule rl)
	{
		this.adapter = rListAdapter;
		this.rule = rl;
	}

	public void onClick(View v)
	{
		if(adapter.listener != null)
		{
			// Only the value and timed flag are sent, so the listener has to locate the rule from
			// these two.
			adapter.listener.onRuleStateChanged(rule.getValue(), rule.isTimed());
		}
	}
}
