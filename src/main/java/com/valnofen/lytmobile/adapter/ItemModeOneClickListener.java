package com.valnofen.lytmobile.adapter;

import android.view.View;

/**
 * Requests mode 1 through onPanelMoved. The index is -1 until setIndex is called.
 */
class ItemModeOneClickListener implements View.OnClickListener {
	final DeviceListAdapter owner;
	int index;
	
	ItemModeOneClickListener(DeviceListAdapter owner) {
		this.owner = owner;
		index = -1;
	}
	
	public View.OnClickListener setIndex(int index) {
		this.index = index;
		return this;
	}

	@Override
	public void onClick(View v) {
		owner.callback.onPanelMoved(index, 1);
	}
}
