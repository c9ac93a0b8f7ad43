package com.valnofen.lytmobile.adapter;

import android.view.View;

/**
 * Sends mode 2 through onPanelValueChanged for the index given by setIndex, which is -1 before that call.
 */
class ModeTwoClickListener implements View.OnClickListener {
	final DeviceListAdapter owner;
	int index;
	
	ModeTwoClickListener(DeviceListAdapter owner) {
		this.owner = owner;
		index = -1;
	}
	
	public View.OnClickListener setIndex(int index) {
		this.index = index;
		return this;
	}

	@Override
	public void onClick(View v) {
		owner.callback.onPanelValueChanged(index, 2);
	}
}
