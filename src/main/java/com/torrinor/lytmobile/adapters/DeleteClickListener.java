/*
 * Forwards a delete-button click to the edit adapter's listener, passing the row position that
 * getView stored in the button's tag.
 */
package com.torrinor.lytmobile.adapters;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

	final PlantEditAdapter adapter;
	
	DeleteClickListener(PlantEditAdapter adapter){
		this.adapter = adapter;
	}

	public void onClick(View v) {
		Integer tag = (Integer) v.getTag();
		adapter.deleteListener.onItemDelete(tag.intValue());
	}
}
