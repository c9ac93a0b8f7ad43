/*
 * Click handler with an empty body, attached to the save-video area of record rows.
 */
package com.torrinor.lytmobile.adapters;

import android.view.View;

class PlaceholderClickListener implements View.OnClickListener {

	final RecordListAdapter adapter;
		
	PlaceholderClickListener(RecordListAdapter adapter){
		this.adapter = adapter;
	}

	public void onClick(View v) {
	}
}
