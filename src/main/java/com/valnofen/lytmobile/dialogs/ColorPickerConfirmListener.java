/*
 * Handles the colour picker's OK button. It closes the dialog, then, if a listener is set, splits
 * the chosen hex colour into red, green and blue with AppUtils and passes the hex, the three
 * parts, the array and the callback tag.
 */
package com.valnofen.lytmobile.dialogs;

import android.content.DialogInterface;
import android.view.View;

import com.valnofen.lyt.utilities.AppUtils;

class ColorPickerConfirmListener implements View.OnClickListener {
	final ColorPickerShowListener owner;
	private final DialogInterface dialog;
	
	ColorPickerConfirmListener(ColorPickerShowListener owner, DialogInterface dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		if (owner.owner.listener != null) {
			int[] rgb = AppUtils.parseColorComponents(owner.owner.selectedColor);
			owner.owner.listener.onColorSelected(
					owner.owner.selectedColor, 
					rgb[0], 
					rgb[1], 
					rgb[2],
					rgb,
					owner.owner.callbackTag);
		}
	}
}
