/*
 * Builds the add-or-modify dialog for a Dropcam device, with name, code, user and password fields,
 * a show-password checkbox and an info button that toggles a help image. newInstance stores the
 * device, address, callback and editing flag in static fields. addMode is a separate public static
 * flag set by callers; it picks the title here and the callback in DropcamSubmitListener. The save
 * button gets a null listener when the dialog is built, and DropcamShowListener attaches the real
 * handler on show, so failed validation keeps the dialog open.
 */
package com.valnofen.lytmobile.dialogs;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.torrinor.lytmobile.R;
import com.valnofen.ids.ViewIds;

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class DropcamDialog extends android.support.v4.app.DialogFragment {

	//-----------------------------------------------------------------------------------------------
	// Definitions
	//
	public static final String TAG = DropcamDialog.class.getSimpleName();
	/**
	 * newInstance does not set this, so it keeps whatever value was last assigned, shared by every
	 * instance.
	 */
	public static boolean addMode = false;

	//-----------------------------------------------------------------------------------------------
	// Data_Members
	//
    protected Button saveButton;
    /**
     * Shared by all instances; DropcamSubmitListener replaces it with the newly built device on a
     * valid save.
     */
    static com.valnofen.lyt.device3.DropcamDevice device;
    static DropcamListener api;
    static String address;
    static boolean editing;

	//-----------------------------------------------------------------------------------------------
	// Factory
	//
    public static DropcamDialog newInstance(com.valnofen.lyt.device3.DropcamDevice mDevice, DropcamListener mCallback, String mMacAddress, boolean edit) {
    	DropcamDialog frag = new DropcamDialog();
    	device = mDevice;
    	address = mMacAddress;
    	api = mCallback;
    	editing = edit;
    	return frag;
    }


	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@SuppressLint("NewApi")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		View view = LayoutInflater.from(getActivity()).inflate(R.layout.lyt_dropcam_fragment, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		if (addMode) {
			// The title joins two string resources with a space, the add label followed by the
			// dropcam label.
			builder.setTitle(new StringBuilder().append(getString(R.string.add)).append(" ").append(getString(R.string.dropcam)).toString());
		} else {
			builder.setTitle(new StringBuilder().append(getString(R.string.modify)).append(" ").append(getString(R.string.dropcam)).toString());
		}

		builder.setView(view);
		builder.setNegativeButton(getString(R.string.cancel), new CancelClickListener(this));
		// A null listener leaves the button with its default close behaviour until
		// DropcamShowListener replaces it.
		builder.setPositiveButton(getString(R.string.save), null);

		final AlertDialog dialog = builder.create();
		// A tap outside closes the dialog without saving, the same as cancel.
		dialog.setCanceledOnTouchOutside(true);

		final EditText nameField = (EditText) view.findViewById(ViewIds.name_edit);
		final EditText codeField = (EditText) view.findViewById(ViewIds.code_edit);
		final EditText userField = (EditText) view.findViewById(ViewIds.user_edit);
		final EditText passwordField = (EditText) view.findViewById(ViewIds.pass_edit);
		final CheckBox showPasswordBox = (CheckBox) view.findViewById(ViewIds.showPassChk);

		final ImageView infoImage = (ImageView) view.findViewById(ViewIds.info_image);
		final Button infoLBtn = (Button) view.findViewById(ViewIds.info);
		// Shows or hides the help image without closing the dialog.
		infoLBtn.setOnClickListener(new InfoToggleListener(this, infoImage ));

		// Fill in the fields from an existing device
		if (device != null) {
			// Fields are filled only when a device exists; with a null device every field starts
			// empty.
			nameField.setText(device.getName());
			codeField.setText(device.getUid());
			userField.setText(device.getUsername());
			passwordField.setText(device.getPassword());
		}

		showPasswordBox.setOnCheckedChangeListener(new DropcamPasswordToggleListener(this, passwordField));

		// The field views are passed along so the submit handler can read them and mark errors on
		// them.
		dialog.setOnShowListener(new DropcamShowListener(this, nameField, codeField, userField, passwordField));

		return dialog;
	}    
}
