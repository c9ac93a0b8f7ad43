/*
 * Reports a checkbox click to the adapter's listener, with the row position taken from the view's
 * tag and the box's state after the click.
 */
package com.valnofen.lytmobile.adapter;

import android.view.View;
import android.widget.CheckBox;

class ItemCheckClickListener implements View.OnClickListener {
	final ItemCheckAdapter adapter;
	
	ItemCheckClickListener(ItemCheckAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View view) {
		CheckBox cb = (CheckBox)view;
		// The position comes from the tag set in getView. The listener is called without a null
		// check, so it must be set.
		int position = (Integer) view.getTag();
		
		adapter.listener.onCheckChanged(position, cb.isChecked());
	}
}
