package com.valnofen.lytmobile.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import com.torrinor.lytmobile.R;
import com.valnofen.lytmobile.actions.DeviceUtils;

/**
 * Handles the login OK button. With no network it shows the toast and keeps the dialog open, and
 * with an empty trimmed password it marks the field and keeps the dialog open. Otherwise it hides
 * the keyboard, dismisses the dialog and passes the account, the save-password state, the password
 * and the static host name to the callback set by newInstance.
 */
class SubmitClickListener implements View.OnClickListener {

	final SubmitButtonShowListener owner;
	private final EditText passwordField;
	private final AlertDialog alertDialog;
	private final DialogInterface dialogInterface;
	private final CheckBox savePasswordCheck;
	
	SubmitClickListener(SubmitButtonShowListener listener,
			EditText passwordField,
			AlertDialog alertDialog,
			DialogInterface dialogInterface,
			CheckBox savePasswordCheck) {
		owner = listener;
		this.passwordField = passwordField;
		this.alertDialog = alertDialog;
		this.dialogInterface = dialogInterface;
		this.savePasswordCheck = savePasswordCheck;
	}
	
	@Override
	public void onClick(View arg0) {
		if (DeviceUtils.isNetworkConnected(owner.owner.getActivity())) {
			String password = passwordField.getText().toString().trim();
			// For example, "   " trims to empty, so a password of only spaces counts as missing.
			if(TextUtils.isEmpty(password)) {
				passwordField.setError(owner.owner.getActivity().getString(R.string.error));
			} else {
				passwordField.setError(null);
				
				/*
				 * Hide the keyboard 
				 */
				InputMethodManager imm = (InputMethodManager) owner.owner.getActivity().
						getSystemService
						(Context.INPUT_METHOD_SERVICE);
				// Takes the window token from the dialog's focused view; HIDE_NOT_ALWAYS hides the
				// keyboard unless it was forced open.
				imm.hideSoftInputFromWindow(alertDialog.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				
				/*
				 * Close the password dialog fragment
				 */
				dialogInterface.dismiss();
				
				/*
				 * Invoke callback
				 */
				if (LoginDialogFragment.listener != null) {
					// Skipped when newInstance was given no callback; the dialog is already
					// dismissed either way.
					LoginDialogFragment.listener.onLoginSubmitted(LoginDialogFragment.account,
							savePasswordCheck.isChecked(), password, LoginDialogFragment.hostName);
				}

			}
		} else {
			owner.owner.noNetworkToast.show();
		}
	}	
}
