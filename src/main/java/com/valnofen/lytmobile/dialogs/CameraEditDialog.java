/*
 * Builds the camera edit dialog, a form for name, IP address, port, username, password and camera
 * type that is pre-filled from the static camera when one is set. newInstance stores the camera,
 * listener, tag and live flag in static fields, and SaveClickListener later reads those fields
 * directly, so a second newInstance call replaces what any open dialog will save. The Save button
 * gets its real click handler from DialogShowListener once the dialog is shown.
 * PasswordToggleListener masks or reveals the password field.
 */
package com.valnofen.lytmobile.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.torrinor.lytmobile.R;
import com.valnofen.ids.ViewIds;
import com.valnofen.lyt.device3.FoscamDevice;

public class CameraEditDialog extends android.support.v4.app.DialogFragment {

	public static final String TAG = CameraEditDialog.class.getSimpleName();
	/**
	 * When true, a successful save of an existing camera also starts LytLiveActivityV2 for that
	 * camera.
	 */
	public static boolean openLive = false;
	/**
	 * On each Save click, passwordVisible takes the value of passwordVisibleBefore and is passed
	 * to the listener, and passwordVisibleBefore is then reset to false.
	 */
	boolean passwordVisible = false;
	boolean passwordVisibleBefore = false;
	static FoscamDevice camera      = null;
	static String tag;
	Button saveButton = null;
	static CameraSavedListener listener;

	/**
	 * Writes its arguments to static fields rather than to the fragment's arguments Bundle, so the
	 * returned instance itself carries no state.
	 */
	public static CameraEditDialog newInstance(FoscamDevice camera, CameraSavedListener listener, String tag, boolean openLive){
		
		CameraEditDialog dialog = new CameraEditDialog();
		
		CameraEditDialog.openLive = openLive;
		CameraEditDialog.camera = camera;
		CameraEditDialog.tag = tag;
		CameraEditDialog.listener = listener;
		
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		Context context = getActivity();
		LayoutInflater inflater = LayoutInflater.from(context);
		final View view = inflater.inflate(R.layout.lyt_foscam_mod_dialog, null);
		
		// Both buttons get null listeners here. Save is the neutral button so that
		// DialogShowListener can fetch it with getButton and attach a handler that dismisses only
		// on valid input.
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(R.string.modify)
			.setView(view)
			.setNegativeButton(R.string.cancel, null)
			.setNeutralButton(R.string.save, null);
		final AlertDialog dialog  = builder.create();
		dialog.setCanceledOnTouchOutside(true);		
		// Index 0 is a blank entry meaning no type was chosen, and SaveClickListener rejects it.
		// Index 2 is later matched by position, not by its text.
		String[] items = {"", "C1", "Other Camera"};		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items); 
				
		Spinner spinner = (Spinner)view.findViewById(ViewIds.type_edit);
		spinner.setAdapter(adapter);
		spinner.setSelection(0);
		
		// Bind name
		final EditText nameEdit = (EditText) view.findViewById(ViewIds.name_edit);
		if(camera != null) {
			nameEdit.setText(camera.getDescription());
		}
		
		// Bind ip address
		final EditText ipEdit = (EditText) view.findViewById(ViewIds.ip_edit);
		if(camera != null) {
			ipEdit.setText(camera.getUrl());
		}
		ipEdit.setKeyListener(new IpKeyListener(this));

		// Bind port
		final EditText portEdit = (EditText) view.findViewById(ViewIds.port_edit);
		if(camera != null) {
			portEdit.setText(camera.getPort());
		}
		
		// Bind password
		final EditText passEdit = (EditText) view.findViewById(ViewIds.pass_edit);
		if(camera != null) {

			passEdit.setText(camera.getPassword());
		}
	
		// Bind username
		final EditText userEdit = (EditText) view.findViewById(ViewIds.user_edit);
		if(camera != null) {
			userEdit.setText(camera.getUsername());
		}
		
		// This is the same spinner view as above, looked up a second time.
		final Spinner typeSpinner = (Spinner) view.findViewById(ViewIds.type_edit);
		if(camera != null) {
			
			   // The last three characters of the id pick the type: an id ending in -C1 selects
			   // index 1, one ending in -OT selects index 2, and anything else selects index 0. An
			   // id shorter than three characters makes substring throw.
			   String id = camera.getId2();
			   if (id.substring(id.length()-3).equals("-C1")){
			    	
					typeSpinner.setSelection(1);
			   }else{
			   
				   if (id.substring(id.length()-3).equals("-OT")){
				    	
				    	typeSpinner.setSelection(2);
				    }else{
				    	
				    	typeSpinner.setSelection(0);
				    }
			   }
		}
		

		
		// Bind password visible listener
		final CheckBox checkBox = (CheckBox) view.findViewById(ViewIds.showPassChk);
		checkBox.setOnCheckedChangeListener(new PasswordToggleListener(this, passEdit));
		// The show listener is given every input view because the neutral button exists only once
		// the dialog is shown.
		dialog.setOnShowListener(new DialogShowListener(this, nameEdit, ipEdit, portEdit, userEdit, passEdit, typeSpinner));
		return dialog;
	}
}
