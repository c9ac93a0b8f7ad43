/*
 * Handles the rename dialog's Cancel button by dismissing the dialog without touching the
 * special-days list, so the name stays as it was.
 */
package com.valnofen.lytmobile.rules;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
	final SpecialDaysList list;
    private final Dialog dialog;

    DialogCancelListener(SpecialDaysList list, Dialog dialog)
    {
    	this.list = list;
    	this.dialog = dialog;
    }

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		
	}

}
