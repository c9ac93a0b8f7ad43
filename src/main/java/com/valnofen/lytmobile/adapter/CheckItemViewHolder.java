/*
 * Caches one checkable row's description, background layout and checkbox, so RuleCheckAdapter can
 * skip findViewById when it rebinds a recycled row.
 */
package com.valnofen.lytmobile.adapter;

import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CheckItemViewHolder
{
	TextView		description;
	RelativeLayout	background;
	CheckBox		checkBox;
	
	final RuleCheckAdapter adapter;	
	
	CheckItemViewHolder(RuleCheckAdapter ruleCheckAdapter)
	{
		adapter = ruleCheckAdapter;
	}
	
}
