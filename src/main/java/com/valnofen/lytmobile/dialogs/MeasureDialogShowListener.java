/*
 * Once MeasureDialog's dialog is shown, stores its OK and back buttons on the fragment, hides
 * back, and routes OK to MeasureConfirmListener.
 */
package com.valnofen.lytmobile.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

class MeasureDialogShowListener implements DialogInterface.OnShowListener {
	
	final MeasureDialog dialog;
	
	MeasureDialogShowListener(MeasureDialog d) {
		dialog = d;
	}

	@Override
	public void onShow(DialogInterface dialogInt) {
		dialog.positiveButton = dialog.dialog.getButton(AlertDialog.BUTTON_POSITIVE);
		dialog.negativeButton = dialog.dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
		// Invisible rather than gone, so the layout keeps its space.
		dialog.negativeButton.setVisibility(View.INVISIBLE);
		dialog.positiveButton.setOnClickListener(new MeasureConfirmListener(this));
	}
	
	
}
