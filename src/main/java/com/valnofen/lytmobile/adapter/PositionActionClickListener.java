package com.valnofen.lytmobile.adapter;

import android.view.View;

class PositionActionClickListener implements View.OnClickListener {
	final DeviceListAdapter owner;
	private final int position;
	
	/**
	 * The position is fixed at construction and passed to onPanelColorClicked.
	 */
	PositionActionClickListener(DeviceListAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.callback.onPanelColorClicked(position);
	}
}
