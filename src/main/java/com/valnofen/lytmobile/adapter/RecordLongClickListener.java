/*
 * Starts recording on a long press, but only while the shared mediaIconRes is media_rec. It then
 * switches the icon to stop and passes true as the last callback argument.
 */
package com.valnofen.lytmobile.adapter;

import android.view.View;

import com.torrinor.lytmobile.R;

class RecordLongClickListener implements View.OnLongClickListener {
	final DeviceListAdapter owner;
	int index;
	
	RecordLongClickListener(DeviceListAdapter owner) {
		this.owner = owner;
		index = -1;
	}
	
	public View.OnLongClickListener setIndex(int index) {
		this.index = index;
		return this;
	}

	@Override
	public boolean onLongClick(View v) {
		boolean isLongClick = true;
		
		if (owner.mediaIconRes == R.drawable.media_rec) {
			owner.viewHolder.iconFour.setImageResource(R.drawable.media_stop);
			owner.mediaIconRes = R.drawable.media_stop;
			owner.callback.onPanelTitleChanged(index, "start_registration", true); // this method invoke only after long click
		}
		else 
			isLongClick = false;
		
		// Returning false when already recording leaves the press unconsumed, so Android may then
		// handle it as an ordinary click.
		return isLongClick;
	}
}
