package com.valnofen.lytmobile.adapter;

import android.view.View;

import com.valnofen.lyt.device3.RemoteControlDevice;

class ToggleClickListener implements View.OnClickListener {
	final DeviceListAdapter owner;
	private final RemoteControlDevice item;
	int index;
	
	ToggleClickListener(DeviceListAdapter owner, RemoteControlDevice item) {
		this.owner = owner;
		this.item = item;
		index = -1;
	}
	
	public View.OnClickListener setIndex(int index) {
		this.index = index;
		return this;
	}

	/**
	 * The device's visibility is read at click time, not at bind time. A visible device calls
	 * onPanelSelected and a hidden one calls onPanelCleared.
	 */
	@Override
	public void onClick(View view) {
		if (item.isVisible())
			owner.callback.onPanelSelected(index);
		else
			owner.callback.onPanelCleared(index);
	}
}
