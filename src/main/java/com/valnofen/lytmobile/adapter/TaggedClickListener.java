/*
 * Uses the clicked view's content description as a name. Unless it is null, that name goes with
 * the index to the owning adapter's onNameChanged, and the view is then always colored alyt_blue.
 */
package com.valnofen.lytmobile.adapter;

import android.view.View;

import com.torrinor.lytmobile.R;

class TaggedClickListener implements View.OnClickListener {
	final DeviceListAdapter owner;
	int index;
	
	TaggedClickListener(DeviceListAdapter owner) {
		this.owner = owner;
		index = -1;
	}
	
	public View.OnClickListener setIndex(int index) {
		this.index = index;
		return this;
	}

	@Override
	public void onClick(View view) {
		String tag = (String)view.getContentDescription();
		if (tag != null)
			owner.callback.onNameChanged(tag, index);
		
		view.setBackgroundColor(owner.context.getResources().getColor(R.color.alyt_blue));
	}
}
