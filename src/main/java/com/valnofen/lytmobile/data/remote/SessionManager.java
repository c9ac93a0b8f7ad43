/*
 * Stores a password on the selected installation, which must be set: when the hub already reports
 * a saved password, the new one goes to setSessionPassword, otherwise to setModel.
 */
package com.valnofen.lytmobile.data.remote;

import com.valnofen.lytmobile.model.DeviceInfo;
import com.valnofen.lytmobile.settings.MobileApplication;

/**
 * The password of the current hub session, kept on the selected installation where the next login
 * reads it: the stored password, or the session one when the password is asked at each login.
 */
public class SessionManager {

	public static void savePassword(String password) {
		DeviceInfo hub = MobileApplication.selectedInstallation;
		if (hub.hasSavedPassword())
			hub.setSessionPassword(password);
		else
			hub.setModel(password);
	}
}
