/*
 * Receives the login dialog's result: the account, the save-password choice, the entered password
 * and the host name.
 */
package com.valnofen.lytmobile.dialogs;

import com.valnofen.lytmobile.model.DeviceInfo;

public interface LoginCallback {
	public void onLoginSubmitted(DeviceInfo deviceInfo, 
			boolean savePasswordChecked, String password, String hostName);
}
