/*
 * Forwards a click to the owning DeviceListAdapter's callback as onPanelColorClicked, using the
 * row position fixed when the listener was created.
 */
package com.valnofen.lytmobile.adapter;

import android.view.View;

class FixedPositionClickListener implements View.OnClickListener {
	final DeviceListAdapter owner;
	private final int position;
	
	FixedPositionClickListener(DeviceListAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		owner.callback.onPanelColorClicked(position);
	}
}
