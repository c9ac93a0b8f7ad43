/*
 * Shows a device's actions as a list dialog and reports the picked one through
 * ActionClickListener. newInstance must run first. It stores the device, the listener and the
 * action list in static fields that both onCreateDialog and the click listener read. Because those
 * fields are shared, only the values from the most recent newInstance call apply to any open
 * instance. Cancel and a tap outside close the dialog without any callback.
 */
package com.valnofen.lytmobile.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;

import com.valnofen.lyt.device3.AbstractDevice;
import com.torrinor.lytmobile.R;

import java.util.ArrayList;

public class ActionsDialog extends android.support.v4.app.DialogFragment {

	//-----------------------------------------------------------------------------------------------
	// Definitions
	//
	public static final String TAG = ActionsDialog.class.getSimpleName();
	
	//-----------------------------------------------------------------------------------------------
	// Data_Members
	//
	static ActionListener listener;
	/**
	 * Holds Action values in a raw list, so each element is cast when it is read; an empty list
	 * produces a dialog with no rows.
	 */
	static ArrayList actions = new ArrayList();
	static AbstractDevice device;

	//-----------------------------------------------------------------------------------------------
	// Factory
	//
    public static ActionsDialog newInstance(AbstractDevice dev, ActionListener lst, ArrayList acts) {
    	// Static state is set here rather than in fragment arguments, so a second call replaces
    	// the device and listener seen by an instance that is already showing.
    	ActionsDialog frag = new ActionsDialog();
    	listener = lst;
    	actions = acts;
    	device = dev;
        return frag;
    }

    //-----------------------------------------------------------------------------------------------
 	// Initialization
 	//
    @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
    
    //-----------------------------------------------------------------------------------------------
 	// Initialization
 	//
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
    	// A copy that Android restores, after a rotation or a restart, would answer a screen that is
    	// gone, or find no device: it is closed.
    	if (savedInstanceState != null) { setShowsDialog(false); dismiss(); return null; }
    	// Builds one styled label per action in list order, so a row's position matches its index
    	// in actions, which ActionClickListener relies on.
    	Spanned[] actionsText =  new Spanned[actions.size()];
   		for (int i = 0; i < actions.size(); i++) {
   			Action action = (Action)actions.get(i);
   			// The Delete action is shown in red
   			if (action == Action.DELETE) {
   				// The translated label is wrapped in a font tag and parsed by Html.fromHtml, so
   				// the colour travels with the text into the list row.
   				actionsText[i] = Html.fromHtml("<font color=\"#ff0000\">" + getString(action.textId) + "</font>");
   			}
   			else {
   				actionsText[i] = Html.fromHtml(getString(action.textId));
   			}
		}
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The title comes from the device description, so device must be non-null here. The cancel
        // button gets a null listener and only closes the dialog.
        builder.setTitle(device.getDescription())
        	.setIcon(R.drawable.alert_icon)
        	.setNegativeButton(R.string.cancel, null)
        	.setItems(actionsText, new ActionClickListener(this));

       	AlertDialog dlg = builder.create();

        // Lets a tap outside the dialog close it, handled the same way as cancel.
        dlg.setCanceledOnTouchOutside(true);

        return dlg;
    }

    //-----------------------------------------------------------------------------------------------
 	// On Cancel
 	//
    @Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
	}
    
    //-----------------------------------------------------------------------------------------------
 	// On Dismiss
 	//
    @Override
    public void onDismiss(DialogInterface dialog) {
    	super.onDismiss(dialog);
    }
}
