/*
 * Shows a checkbox set from the push flag passed to newInstance and reports changes to a listener
 * the caller supplies. The listener may be set before or after the view exists: setCheckedListener
 * and onCreateDialog both call bindCheckListener, which binds once both are present.
 */
package com.valnofen.lytmobile.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.valnofen.R;

public class PushSettingsDialog extends DialogFragment {

	private CompoundButton.OnCheckedChangeListener checkedListener = null;
	private CheckBox checkBox = null;

	private void bindCheckListener() {
		if (checkBox != null && checkedListener != null) {
			checkBox.setOnCheckedChangeListener(checkedListener);
		}
	}

	public static PushSettingsDialog newInstance(boolean isPushEnabled) {
		Bundle args = new Bundle();
		args.putBoolean("PUSH_ENABLED_FLAG", isPushEnabled);
		PushSettingsDialog fragment = new PushSettingsDialog();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Can be called at any time; a later call replaces the bound listener once the checkbox
	 * exists.
	 */
	public void setCheckedListener(CompoundButton.OnCheckedChangeListener listener) {
		checkedListener = listener;
		bindCheckListener();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// Defaults to unchecked when the flag is missing.
		boolean isEnabled = getArguments().getBoolean("PUSH_ENABLED_FLAG", false);
		View view = inflater.inflate(R.layout.lyt_push_settings_dialog, null);

		checkBox = (CheckBox) view.findViewById(R.id.push_enabled_status_checkbox);
		// Checked before the listener is bound, so the initial state is not reported as a change.
		checkBox.setChecked(isEnabled);
		bindCheckListener();

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getResources().getString(R.string.push_dialog_title_label));
		builder.setView(view);

		return builder.create();
	}
}
