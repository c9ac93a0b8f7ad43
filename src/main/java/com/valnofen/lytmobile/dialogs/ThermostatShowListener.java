/*
 * Once ThermostatDialog's dialog is shown, stores its OK and back buttons on the fragment, hides
 * both, and routes OK to ThermostatConfirmListener.
 */
package com.valnofen.lytmobile.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

class ThermostatShowListener implements DialogInterface.OnShowListener {

	final ThermostatDialog dialog;

	ThermostatShowListener(ThermostatDialog th) {
		dialog = th;
	}	

	@Override
	public void onShow(DialogInterface dialogInt) {
		dialog.positiveButton = dialog.dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		dialog.negativeButton = dialog.dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
		dialog.negativeButton.setVisibility(View.INVISIBLE);
		// OK stays hidden until a grid item is clicked.
		dialog.positiveButton.setVisibility(View.INVISIBLE);
		dialog.positiveButton.setOnClickListener(new ThermostatConfirmListener(this));
	}
}
