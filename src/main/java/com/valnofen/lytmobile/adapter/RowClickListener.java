/*
 * Reports a click to the owning adapter's callback as onPanelOpened, with the index set by
 * setIndex, which stays -1 until then.
 */
package com.valnofen.lytmobile.adapter;

import android.view.View;

class RowClickListener implements View.OnClickListener {
	final DeviceListAdapter owner;
	int index;
	
	RowClickListener(DeviceListAdapter owner) {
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
