/*
 * Shows a read-only dialog with two lines: a hub line built from
 * MobileApplication.scenarioProvider.getSessionKey(), and the app version from
 * DeviceUtils.getAppVersion. Its only button is Cancel, which FirmwareCancelClickListener handles.
 */
package com.valnofen.lytmobile.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torrinor.lytmobile.R;
import com.valnofen.ids.ViewIds;
import com.valnofen.lytmobile.actions.DeviceUtils;
import com.valnofen.lytmobile.settings.MobileApplication;

public class FirmwareVersionDialog extends android.support.v4.app.DialogFragment {

	/**
	 * The title is a fixed string, not a string resource, so it is not translated.
	 */
	private static String TITLE = "Versione Firmware";
	/**
	 * This is kept in a field because FirmwareCancelClickListener dismisses through it. It is set in c
	 * before any button can be pressed.
	 */
	AlertDialog dialog;
	
	private TextView 	hubVersionText;	
	private TextView 	mobileVersionText;
	
	
	

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		Context context = getActivity();
		LayoutInflater inflater = LayoutInflater.from(context);
		
		final View view = inflater.inflate(R.layout.lyt_firmware_version_activity, null);
	
		hubVersionText =  (TextView) view.findViewById(ViewIds.hubText);
		mobileVersionText =  (TextView) view.findViewById(ViewIds.mobileText);
			
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

		builder.setTitle(TITLE);
		builder.setView(view);
		builder.setNegativeButton(R.string.cancel, new FirmwareCancelClickListener(this));

		dialog  = builder.create();

		// Tapping outside the dialog also closes it.
		dialog.setCanceledOnTouchOutside(true);
		// The labels are filled after create() but before the dialog is returned, so they already
		// hold their text when it first shows.
		hubVersionText.setText("Hub Version:    "+MobileApplication.scenarioProvider.getSessionKey());
		mobileVersionText.setText("Mobile Version :    "+DeviceUtils.getAppVersion(getActivity()));
		
		return dialog;
	}
}
