/*
 * Toggles recording through the owning adapter. The shared mediaIconRes holds the current state,
 * and each click flips both that field and the icon on owner.viewHolder before it notifies the
 * callback.
 */
package com.valnofen.lytmobile.adapter;

import android.view.View;

import com.torrinor.lytmobile.R;

class RecordClickListener implements View.OnClickListener {
	final DeviceListAdapter owner;
	int index;
	
	RecordClickListener(DeviceListAdapter owner) {
		this.owner = owner;
		index = -1;
	}
	
	public View.OnClickListener setIndex(int index) {
		this.index = index;
		return this;
	}

	@Override
	public void onClick(View v) {
		String method = null;
		
		// For example, while the icon is media_rec a click shows media_stop and sends
		// "start_registration"; the next click sends "stop_registration".
		if (owner.mediaIconRes == R.drawable.media_rec) {
			owner.viewHolder.iconFour.setImageResource(R.drawable.media_stop);
			owner.mediaIconRes = R.drawable.media_stop;
			method = "start_registration";
		}
		else {
			owner.viewHolder.iconFour.setImageResource(R.drawable.media_rec);
			owner.mediaIconRes = R.drawable.media_rec;
			method = "stop_registration";
		}
		
		owner.callback.onPanelTitleChanged(index, method, false);
	}
}
