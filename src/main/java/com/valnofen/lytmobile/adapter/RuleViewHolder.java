/*
 * Holds the views of one rule row so RuleListAdapter.getView can rebind a recycled row without
 * calling findViewById again.
 */
package com.valnofen.lytmobile.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class RuleViewHolder
{
	public ImageView icon;
	public LinearLayout secondLine;
	public TextView afterAction;
	public TextView afterText;
	TextView ifThenLabel;
	ImageView removeButton;

	TextView singleDescription;

	LinearLayout complexDescription;
	TextView deviceDescription;
	TextView deviceAction;
}
