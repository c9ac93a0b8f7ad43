/*
 * Callback by which a host receives an entered device name with its key.
 */
package com.valnofen.lytmobile.dialogs;

public interface DeviceNameCallback {
	public void onNameEntered(String text, String mapKey);
}
