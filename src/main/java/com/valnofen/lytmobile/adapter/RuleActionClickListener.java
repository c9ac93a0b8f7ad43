/*
 * Maps a click on a rule's "+" entry to one listener action, chosen by the rule's type flags.
 */
package com.valnofen.lytmobile.adapter;

import android.view.View;

import com.valnofen.lytmobile.rules.ScheduleRule;

class RuleActionClickListener implements View.OnClickListener
{
	final RuleListAdapter adapter;
	private final ScheduleRule rule;
	
	RuleActionClickListener(RuleListAdapter rListAdapter, ScheduleRule rl)
	{
		this.adapter = rListAdapter;
		this.rule = rl;
	}

	public void onClick(View v)
	{
		if(adapter.listener != null)
		{
			// The flags are tested in a fixed order and only the first match fires, so a rule that
			// is both timed and fixed reports an add click, not a copy click.
			if(rule.isTimed())	adapter.listener.onAddClick();
			else if(rule.isFixed()) adapter.listener.onCopyClick();
			else if(rule.isRepeating())	adapter.listener.onEditClick();
			else adapter.listener.onDeleteClick();
		}
	}			
}
