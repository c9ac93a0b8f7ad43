/*
 * Shows an alert dialog with the device's icon and a text field pre-filled with its current
 * description, capped at 100 characters, and passes a confirmed name to the hosting activity.
 * newInstance keeps the key and device in static fields and packs title, old name and limit into
 * the fragment arguments, which onCreateDialog reads back. Once the dialog is shown,
 * NameDialogShowListener takes over the OK button so NameConfirmListener can reject an empty name.
 */
package com.valnofen.lytmobile.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.valnofen.R;
import com.valnofen.lyt.device3.AbstractDevice;

public class DeviceNameDialog extends DialogFragment {

	public static final String TAG = DeviceNameDialog.class.getSimpleName();

	/**
	 * Static and shared: each newInstance call replaces the key and device that every later dialog
	 * and NameConfirmListener read.
	 */
	static String callbackKey = "";
	private static AbstractDevice device = null;

	public static DeviceNameDialog newInstance(String title, AbstractDevice dev, String mapKey) {

		callbackKey = mapKey;
		device = dev;
		DeviceNameDialog fragment = new DeviceNameDialog();
		Bundle args = new Bundle();
		int maxChars = 100;
		String dialogTitle = TextUtils.isEmpty(title) ? "" : title;
		String oldDeviceName = !TextUtils.isEmpty(dev.getDescription()) ? dev.getDescription() : "";
		// Order matters: onCreateDialog reads index 0 as title, 1 as old name and 2 as the limit,
		// parsed back to an int.
		args.putStringArray("ArgumentsTag", new String[] { dialogTitle, oldDeviceName, String.valueOf(
				maxChars) });
		fragment.setArguments(args);
		return fragment;
	}

	public DeviceNameCallback listener;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement DeviceNameCallback or attaching fails.
			listener = (DeviceNameCallback) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + "must implement Listener");
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		String[] dialogArgs = getArguments().getStringArray("ArgumentsTag");
		String oldName = dialogArgs[1];
		int maxLength = Integer.parseInt(dialogArgs[2]);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		LayoutInflater inflater = LayoutInflater.from(getActivity());
		final View menuView = inflater.inflate(R.layout.new_added_dev_description, null);
		builder.setView(menuView);

		// newInstance turned a null title into an empty one, so both fall back to the default
		// title resource.
		if (TextUtils.isEmpty(dialogArgs[0])) {
			builder.setTitle(R.string.new_device_acquired);
		} else {
			builder.setTitle(dialogArgs[0]);
		}

		ImageView devIcon = (ImageView) menuView.findViewById(R.id.dev_icon);
		devIcon.setBackgroundResource(device.getType().iconRes);

		EditText input = (EditText) menuView.findViewById(R.id.editValue);
		input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
		input.setText(oldName);
		input.setSelection(input.getText().length());

		builder.setIcon(R.drawable.alert_icon)
		.setPositiveButton(R.string.ok, null)
		.setNegativeButton(R.string.cancel, null);

		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnShowListener(new NameDialogShowListener(this, input, dialog));

		return dialog;
	}
}
