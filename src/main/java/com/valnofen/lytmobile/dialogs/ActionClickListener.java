/*
 * Forwards a tap on a row of the actions dialog to the listener held statically by ActionsDialog,
 * together with that row's action and device.
 */
package com.valnofen.lytmobile.dialogs;

import android.content.DialogInterface;

class ActionClickListener implements DialogInterface.OnClickListener {

    //-----------------------------------------------------------------------------------------------
    // Data_Members
    //
    final ActionsDialog owner;

    //-----------------------------------------------------------------------------------------------
    // Constructor
    //
    ActionClickListener(ActionsDialog owner) {
        this.owner = owner;
    }

    //-----------------------------------------------------------------------------------------------
    // Override
    //
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The row index is also the index into the static actions list, so that list must still be
		// the one the rows were built from.
		ActionsDialog.listener.onActionSelected(which, (Action)ActionsDialog.actions.get(which), ActionsDialog.device);
	}
}
