/*
 * Reports onCancelled to TimePickerDialog2's static listener, then dismisses the dialog.
 */
package com.valnofen.lytmobile.dialogs;

import android.view.View;

class RuleEditorOkListener implements View.OnClickListener {
	final TimePickerDialog2 owner;
	
	RuleEditorOkListener(TimePickerDialog2 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		TimePickerDialog2.listener.onCancelled();
		owner.dismiss();
	}
}
