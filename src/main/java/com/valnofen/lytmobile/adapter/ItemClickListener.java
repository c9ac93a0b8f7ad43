package com.valnofen.lytmobile.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
	final DeviceListAdapter owner;
	int index;
	
	/**
	 * Forwards to onPanelOpened. The index is -1 until setIndex is called.
	 */
	ItemClickListener(DeviceListAdapter owner) {
		this.owner = owner;
		index = -1;
	}
	
	public View.OnClickListener setIndex(int index) {
		this.index = index;
		return this;
	}

	@Override
	public void onClick(View v) {
		owner.callback.onPanelOpened(index);
	}
}
