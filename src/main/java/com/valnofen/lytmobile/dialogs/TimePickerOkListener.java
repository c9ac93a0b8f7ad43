/*
 * Passes the delay fragment's last picked hours, minutes and seconds to its static listener, then
 * dismisses the fragment. newInstance must already have set the listener.
 */
package com.valnofen.lytmobile.dialogs;

import android.view.View;

class TimePickerOkListener implements View.OnClickListener {
	final DelayTimePickerFragment owner;
	
	TimePickerOkListener(DelayTimePickerFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
	    DelayTimePickerFragment.listener.onTimeSelected(owner.hours,owner.minutes,owner.seconds);
		owner.dismiss();
	}
}
