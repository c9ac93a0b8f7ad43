/*
 * Callbacks that receive a Dropcam device built from the dialog's fields, together with the stored
 * address, for either modify or add.
 */
package com.valnofen.lytmobile.dialogs;

public interface DropcamListener {
	//-----------------------------------------------------------------------------------------------
	// Callbacks
	//
	public abstract void onModify(com.valnofen.lyt.device3.DropcamDevice mDevice, String mMacAddress);
	public abstract void onAdd(com.valnofen.lyt.device3.DropcamDevice mSetDevice, String mMacAddress);

}
