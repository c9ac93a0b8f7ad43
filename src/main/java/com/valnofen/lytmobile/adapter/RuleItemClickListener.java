/*
 * Reports a click on one item as a step event with the index fixed at construction, and only when
 * the owning KeysAdapter has a listener.
 */
package com.valnofen.lytmobile.adapter;

import android.view.View;

class RuleItemClickListener implements View.OnClickListener
{

	final KeysAdapter	owner;
	private final int	index;

	RuleItemClickListener(KeysAdapter keysAdapter, int i)
	{
		this.owner = keysAdapter;
		this.index = i;
	}

	public void onClick(View v)
	{
		if (owner.listener != null)
		{
			owner.listener.onStep(index);
		}
	}
}
