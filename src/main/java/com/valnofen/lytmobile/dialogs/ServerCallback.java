/*
 * Receives the hub edit dialog's outcomes: a connect request, a mode change with a number, and a
 * status change.
 */
package com.valnofen.lytmobile.dialogs;

import com.valnofen.lytmobile.model.DeviceInfo;

public interface ServerCallback {
	public void onConnectRequested(DeviceInfo device, boolean savePassword, String password);
	public void onModeChanged(boolean discoveryMode, int port);
	public void onStatusChanged(boolean connected);
}
