/*
 * Hands the RemoteControlDevice given at construction to the owning adapter's callback as
 * onScenarioAdded when the view is clicked.
 */
package com.valnofen.lytmobile.adapter;

import android.view.View;

import com.valnofen.lyt.device3.RemoteControlDevice;

class ItemDataClickListener implements View.OnClickListener {
	final DeviceListAdapter owner;
	private final RemoteControlDevice item;
	
	ItemDataClickListener(DeviceListAdapter owner, RemoteControlDevice item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		owner.callback.onScenarioAdded(item);
	}
}
