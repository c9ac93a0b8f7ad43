/*
 * Sends the clicked view's content description, when it is not null, to the owning adapter's
 * onNameChanged with the index from setIndex, which is -1 before that call, and always sets that
 * view's background to alyt_blue.
 */
package com.valnofen.lytmobile.adapter;

import android.view.View;

import com.torrinor.lytmobile.R;

class TaggedItemClickListener implements View.OnClickListener {
	final DeviceListAdapter owner;
	int index;
	
	TaggedItemClickListener(DeviceListAdapter owner) {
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
