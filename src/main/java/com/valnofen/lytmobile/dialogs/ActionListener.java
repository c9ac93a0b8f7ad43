/*
 * Callback that receives the chosen row index, its action and the device the menu was opened for.
 */
package com.valnofen.lytmobile.dialogs;

import com.valnofen.lyt.device3.AbstractDevice;

public interface ActionListener {
	//-----------------------------------------------------------------------------------------------
	// Callbacks
	//
	public void onActionSelected(int which, Action action, AbstractDevice dev);

}
