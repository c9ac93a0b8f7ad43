/*
 * Handles the rename dialog's OK button: reads the dialog's name field, passes it with the row
 * index to SpecialDaysList.renameDay, then closes the dialog.
 */
package com.valnofen.lytmobile.rules;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.valnofen.ids.ViewIds;

class DateNameOkListener implements View.OnClickListener {
	final SpecialDaysList list;
    private final Dialog dialog;
    private final int index;

    DateNameOkListener(SpecialDaysList list, Dialog dialog, int index) {
    	this.list = list;
    	this.dialog = dialog;
    	this.index = index;
    }

	@Override
	public void onClick(View v) {
		// The index is fixed when the dialog opens, so it must still match the row when OK is
		// tapped.
		String name = ((TextView) dialog.findViewById(ViewIds.textDateName))
				.getText().toString();
		list.renameDay(index, name);
		dialog.dismiss();
		
	}

}
