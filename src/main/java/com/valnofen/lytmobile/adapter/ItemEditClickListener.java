package com.valnofen.lytmobile.adapter;

import android.view.View;

/**
 * Routes to onPanelLongPressed. The index is -1 until setIndex is called.
 */
class ItemEditClickListener implements View.OnClickListener {
	final DeviceListAdapter owner;
	int index;
	
	ItemEditClickListener(DeviceListAdapter owner) {
		this.owner = owner;
		index = -1;
	}
	
	public View.OnClickListener setIndex(int index) {
		this.index = index;
		return this;
	}

	@Override
	public void onClick(View v) {
		owner.callback.onPanelLongPressed(index);
	}
}
