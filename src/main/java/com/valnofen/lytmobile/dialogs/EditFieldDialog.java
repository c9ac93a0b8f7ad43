/*
 * Shows a dialog with one text field for editing a value, with a title, a starting value and a
 * length limit. newInstance stores the caller's tag in a static field and puts the title, value
 * and limit into the fragment arguments as strings. onAttach requires the host activity to
 * implement EditFieldListener, and onCreateDialog builds the view. EditFieldShowListener then
 * wires the OK button on show, so empty input keeps the dialog open.
 */
package com.valnofen.lytmobile.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.torrinor.lytmobile.R;
import com.valnofen.ids.ViewIds;

public class EditFieldDialog extends android.support.v4.app.DialogFragment {
	//-----------------------------------------------------------------------------------------------
	// Definitions
	//
	public static final String TAG = EditFieldDialog.class.getSimpleName();
	
	//-----------------------------------------------------------------------------------------------
	// Data_Members
	//
	public EditFieldListener listener;
	/**
	 * Static, so opening a second edit dialog replaces the tag reported by one that is still open.
	 */
	static String tag = "";
	
	//-----------------------------------------------------------------------------------------------
	// Factory
	//
    public static EditFieldDialog newInstance(String title, String value, int maxLen, String tg) {
    	tag = tg;
    	EditFieldDialog frag = new EditFieldDialog();
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(title)) {
        	title = "";
        }
        // Null or empty inputs become "" so the argument array never holds null.
        if (TextUtils.isEmpty(value)) {
        	value = "";
        }
        // A zero or negative limit falls back to 100; for example, a maxLen of 0 allows 100
        // characters.
        if (maxLen <= 0) {
        	maxLen = 100;
        }
        // The limit is stored as text, so 16 becomes "16", and it is parsed back with
        // Integer.parseInt here and in EditFieldShowListener.
        String[] args = {title, value, ""+maxLen};
        bundle.putStringArray("ArgumentsTag", args);
        frag.setArguments(bundle);
        return frag;
    }

    //-----------------------------------------------------------------------------------------------
 	// Initialization
 	//
    @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host activity must implement EditFieldListener; a failed cast is rethrown with
			// the activity's description.
			listener = (EditFieldListener)activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + "must implement Listener");
		}
	}
    
    //-----------------------------------------------------------------------------------------------
 	// Initialization
 	//
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	String[] args  = getArguments().getStringArray("ArgumentsTag");
    	String value = args[1];
    	int maxLen = Integer.parseInt(args[2]);
    	final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.edit_field, null);
        builder.setView(view);
        // An empty title, including a null one turned into "" by newInstance, falls back to the
        // description string.
        if (TextUtils.isEmpty(args[0])) {
        	builder.setTitle(R.string.description);
        }
        else {
        	builder.setTitle(args[0]);
        }
        EditText editValue = (EditText)view.findViewById(ViewIds.editValue);
        editValue.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLen)});
        editValue.setText(value);
        // Places the cursor after the starting value.
        editValue.setSelection(editValue.getText().length());
        // OK gets a null listener here, and its real handler is attached on show; cancel just
        // closes the dialog.
        builder.setIcon(R.drawable.alert_icon)
        	.setPositiveButton(R.string.ok, null)
        	.setNegativeButton(R.string.cancel, null);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnShowListener(new EditFieldShowListener(this, editValue, dialog));
        return dialog;
    }
}
