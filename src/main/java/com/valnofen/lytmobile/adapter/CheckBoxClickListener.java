/*
 * Forwards checkbox clicks to the check adapter's listener, along with the row position the
 * adapter stored on the checkbox.
 */
package com.valnofen.lytmobile.adapter;

import android.view.View;
import android.widget.CheckBox;

class CheckBoxClickListener implements View.OnClickListener
{

	final RuleCheckAdapter	adapter;

	CheckBoxClickListener(RuleCheckAdapter adapter)
	{
		this.adapter = adapter;
	}

	public void onClick(View v)
	{
		CheckBox chk = (CheckBox) v;
		// The tag is the Integer position set on each bind by RuleCheckAdapter.getView, so a
		// recycled checkbox reports its current row, not the row it was created for.
		int position = (Integer) v.getTag();

		adapter.listener.onItemChecked(position, chk);
	}

}
