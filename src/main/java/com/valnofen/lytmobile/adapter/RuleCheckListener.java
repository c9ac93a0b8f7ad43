/*
 * Callback that receives the row position and the clicked checkbox from CheckBoxClickListener.
 */
package com.valnofen.lytmobile.adapter;

import android.widget.CheckBox;

public interface RuleCheckListener
{
	public void onItemChecked(int position, CheckBox checkBox);
}
