/*
 * Callbacks that receive a D-Link camera built from the dialog's fields, together with the stored
 * address, for either modify or add.
 */
package com.valnofen.lytmobile.dialogs;

import com.valnofen.lyt.device3.DlinkCamera;

public interface DlinkListener {
	//-----------------------------------------------------------------------------------------------
	// Callbacks
	//
	public abstract void onModify(DlinkCamera mDevice, String mMacAddress);
	public abstract void onAdd(DlinkCamera mSetDevice, String mMacAddress);

}
