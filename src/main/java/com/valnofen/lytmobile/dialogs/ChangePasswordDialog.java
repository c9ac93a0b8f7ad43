/*
 * Shows an information dialog that displays a version string and an app state string under the
 * about title. newInstance packs both strings into the fragment arguments, and onCreateDialog
 * reads them back to fill two text views in the inflated layout.
 */
package com.valnofen.lytmobile.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torrinor.lytmobile.R;
import com.valnofen.ids.ViewIds;

public class ChangePasswordDialog extends android.support.v4.app.DialogFragment {
	//-----------------------------------------------------------------------------------------------
	// Definitions
	//
	public static final String TAG = ChangePasswordDialog.class.getSimpleName();
	
	//-----------------------------------------------------------------------------------------------
	// Factory
	//	
    public static ChangePasswordDialog newInstance(String version, String state) {
    	ChangePasswordDialog frag = new ChangePasswordDialog();
    	// Order matters: index 0 is the version and index 1 is the state, and onCreateDialog reads
    	// them back by those indexes.
    	String[] args = {version, state};
        Bundle bundle = new Bundle();
        // Fragment arguments are kept when Android recreates the fragment, so the texts come back
        // without any static state.
        bundle.putStringArray("ArgumentsTag", args);
        frag.setArguments(bundle);
        return frag;
    }

    //-----------------------------------------------------------------------------------------------
 	// Initialization
 	//
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	// The key must match the one used in newInstance, or getStringArray returns null and
    	// reading args fails.
    	String[] args  = getArguments().getStringArray("ArgumentsTag");
    	View view = LayoutInflater.from(getActivity()).inflate(R.layout.maze_mobile_about_me, null);
 		TextView versionTxt = (TextView) view.findViewById(ViewIds.version_text);
 		TextView appStateTxt = (TextView) view.findViewById(ViewIds.app_state);
 		versionTxt.setText(args[0]);
 		appStateTxt.setText(args[1]);
		
 		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
 		builder.setTitle(R.string.about)
 			.setIcon(R.drawable.alert_icon)
 			.setView(view);

 		AlertDialog dialog = builder.create();
        // Lets a tap outside the dialog close it; the dialog has no buttons and no callback.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
