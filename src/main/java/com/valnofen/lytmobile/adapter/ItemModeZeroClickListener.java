package com.valnofen.lytmobile.adapter;

import android.view.View;

/**
 * Requests mode 0 through onPanelMoved. The index is -1 until setIndex is called.
 */
class ItemModeZeroClickListener implements View.OnClickListener {
	final DeviceListAdapter owner;
	int index;
	
	ItemModeZeroClickListener(DeviceListAdapter owner) {
		this.owner = owner;
		index = -1;
	}
	
	public View.OnClickListener setIndex(int index) {
		this.index = index;
		return this;
	}

	@Override
	public void onClick(View v) {
		owner.callback.onPanelMoved(index, 0);
	}
}
