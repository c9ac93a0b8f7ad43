/*
 * Callbacks that RuleListAdapter and its click listeners invoke for row actions, rule detail
 * requests and rule selection.
 */
package com.valnofen.lytmobile.adapter;

public interface RuleActionListener
{
	public void onCalendarClick();
	
	public void onAddClick();

	public void onCopyClick();

	public void onEditClick();

	public void onDeleteClick();

	public void onRuleUpdated(int value, boolean timed, boolean repeating, boolean fixed, String label);

	public void onRuleStateChanged(int value, boolean checked);
}
