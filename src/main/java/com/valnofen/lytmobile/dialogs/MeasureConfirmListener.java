/*
 * OK click handler for MeasureDialog: sends the current value and the static key to the stored
 * callback, then closes the dialog.
 */
package com.valnofen.lytmobile.dialogs;

import android.view.View;

class MeasureConfirmListener implements View.OnClickListener {
	
	final MeasureDialogShowListener showListener;
	
	MeasureConfirmListener(MeasureDialogShowListener l) {
		showListener = l;
	}

	@Override
	public void onClick(View arg0) {
		MeasureDialog.measureCallback.onValueSelected(showListener.dialog.selectedValue, MeasureDialog.callbackKey);
		showListener.dialog.dialog.dismiss();
	}
	
	
}
