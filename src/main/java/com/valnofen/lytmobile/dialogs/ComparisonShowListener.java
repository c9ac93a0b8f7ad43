/*
 * After the comparison dialog is shown, stores its OK and Back buttons on the fragment, hides both
 * and gives OK the apply handler. The item click listener reveals OK later.
 */
package com.valnofen.lytmobile.dialogs;

import android.content.DialogInterface;
import android.view.View;

import com.valnofen.lyt.device3.ValueType;

class ComparisonShowListener implements DialogInterface.OnShowListener {
	final ComparisonDialogFragment owner;
	private final ValueType setting;
	
	ComparisonShowListener(ComparisonDialogFragment owner, ValueType setting) {
		this.owner = owner;
		this.setting = setting;
	}

	@Override
    public void onShow(DialogInterface dialog) {
		owner.okButton = owner.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		owner.cancelButton = owner.dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		owner.cancelButton.setVisibility(View.INVISIBLE);
		owner.okButton.setVisibility(View.INVISIBLE);
		// A click listener set directly on the button replaces the dialog's default handling, so
		// OK no longer closes the dialog by itself; ComparisonApplyListener dismisses it.
		owner.okButton.setOnClickListener(new ComparisonApplyListener(this,setting));
	}
}
