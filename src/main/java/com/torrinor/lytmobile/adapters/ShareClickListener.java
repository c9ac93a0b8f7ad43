/*
 * Click handler with an empty body, attached to the share area of each record row.
 */
package com.torrinor.lytmobile.adapters;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

	final RecordListAdapter adapter;
	
	ShareClickListener(RecordListAdapter adapter){
		this.adapter = adapter;
	}

	public void onClick(View v) {
	}
}
