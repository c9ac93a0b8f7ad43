/*
 * Accepts changes to the login dialog's save-password checkbox and does nothing;
 * SubmitClickListener reads the checkbox state directly when OK is pressed.
 */
package com.valnofen.lytmobile.dialogs;

import android.widget.CompoundButton;

class NoOpCheckedListener implements
		CompoundButton.OnCheckedChangeListener {
	final LoginDialogFragment owner;
	
	NoOpCheckedListener(LoginDialogFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onCheckedChanged(android.widget.CompoundButton compoundButton,
			boolean b) {
		//Do nothing
	}
	
}
