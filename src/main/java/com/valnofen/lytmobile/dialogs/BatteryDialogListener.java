package com.valnofen.lytmobile.dialogs;

/**
 * Callback of the battery dialog, invoked when its cancel button is pressed
 */
public interface BatteryDialogListener {
	/**
	 * batteryLevel is the level given to newInstance, even after a refresh.
	 */
	void onBatteryDialogCancelled(int batteryLevel, String title);
}
