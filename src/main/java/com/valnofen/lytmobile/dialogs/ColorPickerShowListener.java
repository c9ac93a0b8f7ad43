/*
 * Once the colour dialog is shown, gives its positive button ColorPickerConfirmListener as the
 * click handler.
 */
package com.valnofen.lytmobile.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

class ColorPickerShowListener implements DialogInterface.OnShowListener {
	final ColorPickerDialogFragment owner;
	
	ColorPickerShowListener(ColorPickerDialogFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		final AlertDialog alert = (AlertDialog) dialog;
		// The AlertDialog's buttons are looked up here, after the dialog is shown, when they
		// exist.
		final Button apply = alert.getButton(DialogInterface.BUTTON_POSITIVE);
		apply.setOnClickListener(new ColorPickerConfirmListener(this,dialog));
	}
}
