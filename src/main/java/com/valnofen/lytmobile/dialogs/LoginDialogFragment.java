/*
 * Asks for a device password in a dialog titled with the account's address. newInstance puts the
 * account, callback and host into static fields that onCreateDialog and SubmitClickListener read,
 * so it must run before the dialog is shown. The password field starts with the account's model
 * value and save-password starts checked. The OK button's behaviour is installed by
 * SubmitButtonShowListener once the dialog is showing.
 */
package com.valnofen.lytmobile.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;
import com.torrinor.lytmobile.R;
import com.valnofen.ids.ViewIds;
import com.valnofen.lytmobile.model.DeviceInfo;

public class LoginDialogFragment extends android.support.v4.app.DialogFragment {
	
	static DeviceInfo account;
	static LoginCallback listener;
	static String hostName;
		
	public static final String TAG = LoginDialogFragment.class.getSimpleName();
	/**
	 * Built in onCreateDialog and shown by SubmitClickListener when there is no network
	 * connection.
	 */
	Toast noNetworkToast;
	
	public static LoginDialogFragment newInstance(DeviceInfo account, LoginCallback caller, String host) {
		LoginDialogFragment instance = new LoginDialogFragment();
		LoginDialogFragment.account = account;
		hostName = host;
		listener = caller;
		return instance;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Context context = this.getActivity();
		noNetworkToast = Toast.makeText(context, R.string.no_network, Toast.LENGTH_SHORT);
		View layout = LayoutInflater.from(this.getActivity()).inflate(R.layout.lyt_mobile_login_dialog, null);
		AlertDialog.Builder alertDialogBuilder = new 
				AlertDialog.Builder(this.getActivity());
			alertDialogBuilder
			.setTitle(account.getAddress())
			.setView(layout);
		
		// A null listener only creates the button; the real handler is attached after showing, so
		// that an empty password can keep the dialog open instead of dismissing on every click.
		alertDialogBuilder.setPositiveButton(R.string.ok, null);
		alertDialogBuilder.setNegativeButton(R.string.cancel, null);
		final AlertDialog dialog = alertDialogBuilder.create();
		dialog.setCanceledOnTouchOutside(true);
		
		// Pre-populate the password field
		final EditText passwordField = (EditText) layout.findViewById(ViewIds.pass_edit);
		passwordField.setText(account.getModel());		
		
		// setup password visibility checkbox
		final CheckBox showPasswordCheck = (CheckBox) layout.findViewById(ViewIds.showPassChk);
		showPasswordCheck.setOnCheckedChangeListener(new DialogPasswordVisibilityListener(this, passwordField));
		
		final CheckBox savePasswordCheck = (CheckBox) layout.findViewById(ViewIds.savePassChk);
		savePasswordCheck.setChecked(true);
		savePasswordCheck.setOnCheckedChangeListener(new NoOpCheckedListener(this));
		
		dialog.setOnShowListener(new SubmitButtonShowListener(this, 
				passwordField, dialog, savePasswordCheck));
		
		return dialog;
	}
}
