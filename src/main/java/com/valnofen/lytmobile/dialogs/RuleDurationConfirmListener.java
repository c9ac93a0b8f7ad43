/*
 * Confirms a rule duration from TimePickerDialog2. A duration over 4 seconds goes to the static
 * listener and closes the dialog, while a shorter one shows an error toast and leaves the dialog
 * open.
 */
package com.valnofen.lytmobile.dialogs;

import android.view.View;
import android.widget.Toast;

import com.torrinor.lytmobile.R;
import com.valnofen.lyt.LytApplication;

class RuleDurationConfirmListener implements View.OnClickListener {
	final TimePickerDialog2 owner;
	
	RuleDurationConfirmListener(TimePickerDialog2 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Example: 0 h 0 m 5 s totals 5 and is accepted, while 0 h 0 m 4 s totals 4 and is
		// rejected.
		int totalTime = owner.hour * 60 * 60 + owner.minute * 60 + owner.second;
	    if (totalTime > 4)
		{
	    	TimePickerDialog2.listener.onDurationSet(owner.hour,owner.minute,owner.second);
			owner.dismiss();
		}
		else
		{
			Toast.makeText(LytApplication.getAppContext(), owner.getString(R.string.min_time_error), Toast.LENGTH_LONG).show();
		}
	}
}
