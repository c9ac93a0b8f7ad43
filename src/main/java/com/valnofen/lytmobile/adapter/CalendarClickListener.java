/*
 * Forwards every click on the view it is attached to as a calendar click to the action listener of
 * the owning rule list adapter.
 */
package com.valnofen.lytmobile.adapter;

import android.view.View;

class CalendarClickListener implements View.OnClickListener
{
	final RuleListAdapter adapter;
	
	CalendarClickListener(RuleListAdapter rListAdapter)
	{
		this.adapter = rListAdapter;
	}

	public void onClick(View v)
	{
		adapter.listener.onCalendarClick();
	}
}
