/*
 * Receives the entered, trimmed value together with the tag given to EditFieldDialog.newInstance.
 */
package com.valnofen.lytmobile.dialogs;

public interface EditFieldListener {
	//-----------------------------------------------------------------------------------------------
	// Callbacks
	//	
	public void onValueEntered(String value, String tag);
}
