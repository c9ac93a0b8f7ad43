/*
 * Builds a dialog whose editable fields show a D-Link camera's name, IP, port, user and password,
 * filled from the camera given to newInstance when it is not null. newInstance stores its
 * arguments in static fields, not in the fragment's Bundle. onCreateDialog therefore reads
 * whatever the latest newInstance call stored, and every instance shares those values. The save
 * button gets no listener here. Instead, the five fields go to DlinkShowListener when the dialog
 * is shown, and the show-password checkbox is wired to DlinkPasswordToggleListener.
 */
package com.valnofen.lytmobile.dialogs;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.torrinor.lytmobile.R;
import com.valnofen.ids.ViewIds;
import com.valnofen.lyt.device3.DlinkCamera;

/** * Edit view form for adding or editing a D-Link camera device */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class DLinkDialog extends DialogFragment {

	protected Button saveButton;
	static DlinkCamera device;
	static DlinkListener api;
	static String address;
	public static final String TAG = DLinkDialog.class.getSimpleName();
	/**
	 * Public static and separate from the editing argument of newInstance. Only addMode picks the
	 * "add" or "modify" title, and its value carries over to later instances until someone changes
	 * it.
	 */
	public static boolean addMode = false;
	static boolean editing;

	/**
	 * Overwrites the shared static fields and returns a new fragment, so a second call before the
	 * first dialog is built replaces the first call's camera, listener and address.
	 */
	public static DLinkDialog newInstance(DlinkCamera device, DlinkListener api, String address, boolean editing) {
		DLinkDialog dialog = new DLinkDialog();

		DLinkDialog.device = device;
		DLinkDialog.address = address;
		DLinkDialog.api = api;

		DLinkDialog.editing = editing;

		return dialog;
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public Dialog onCreateDialog(Bundle bundle) {

		LayoutInflater inflater = LayoutInflater.from(getActivity());

		View view = inflater.inflate(R.layout.lyt_dlink_fragment, null);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		if (addMode == true)
			builder.setTitle(getString(R.string.add) + " " + getString(R.string.dlink));
		else
			builder.setTitle(getString(R.string.modify) + " " + getString(R.string.dlink));

		builder.setView(view);

		// Add action buttons
		builder.setNegativeButton(getString(R.string.cancel), new DismissClickListener(this));
		// A null listener still creates the save button. The stock AlertDialog dismisses itself on
		// that press unless a listener is set on the button after the dialog is shown.
		builder.setPositiveButton(getString(R.string.save), null);

		AlertDialog dialog = builder.create();
		// Touching outside cancels the dialog without going through DismissClickListener.
		dialog.setCanceledOnTouchOutside(true);

		final EditText name = (EditText) view.findViewById(ViewIds.dlink_name_edit);
		final EditText ip = (EditText) view.findViewById(ViewIds.dlink_ip_edit);
		final EditText port = (EditText) view.findViewById(ViewIds.dlink_port_edit);
		final EditText user = (EditText) view.findViewById(ViewIds.dlink_user_edit);
		final EditText pass = (EditText) view.findViewById(ViewIds.dlink_pass_edit);
		final CheckBox showpass = (CheckBox) view.findViewById(ViewIds.showPassChkdlink);

		if (device != null) {
			name.setText(device.getName());
			ip.setText(device.getIp());
			port.setText(device.getPort());
			user.setText(device.getUsername());
			pass.setText(device.getPassword());
		}

		showpass.setOnCheckedChangeListener(new DlinkPasswordToggleListener(this, pass));

		// The fields are handed over in the show callback because AlertDialog creates its buttons
		// only when the dialog is shown.
		dialog.setOnShowListener(new DlinkShowListener(this, name, ip, port, user, pass));

		return dialog;
	}
}
