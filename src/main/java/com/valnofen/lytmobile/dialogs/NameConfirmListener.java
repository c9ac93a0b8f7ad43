/*
 * OK click handler for DeviceNameDialog: keeps the dialog open with an error on an empty name,
 * otherwise hides the keyboard, closes and reports the name.
 */
package com.valnofen.lytmobile.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.valnofen.R;

class NameConfirmListener implements View.OnClickListener {

	final NameDialogShowListener showListener;
	private final EditText input;
	private final AlertDialog dialog;
	private final DialogInterface dialogInterface;

	NameConfirmListener(NameDialogShowListener l, EditText i, AlertDialog d, DialogInterface dInt) {

		showListener = l;
		input = i;
		dialog = d;
		dialogInterface = dInt;
	}

	@Override 
	public void onClick(View view) {

		// Trimmed, so a name of only spaces counts as empty.
		String deviceNewName = input.getText().toString().trim();

		if (deviceNewName.length() == 0) {
			input.setError(showListener.owner.getString(R.string.invalid));
		} else {
			((InputMethodManager) showListener.owner.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(dialog.getCurrentFocus().getWindowToken(), 2);
			input.setError(null);
			dialogInterface.dismiss();

			// The callback fires after dismiss and only when a host was attached;
			// DeviceNameDialog.callbackKey is the static key from the latest newInstance.
			if (showListener.owner.listener != null) {

				showListener.owner.listener.onNameEntered(deviceNewName, DeviceNameDialog.callbackKey);
			}

		}
	}
}
