/*
 * Handles service replies on the mobile networks screen. Every reply first dismisses the progress
 * dialog. A status reply with what 1 sets the SIM flag, the two toggles and the APN summary. Any
 * other code shows a connection error.
 */
package com.torrinor.lytmobile.lytsetting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class MobileNetworksHandler extends Handler {
	final MobileNetworksActivity activity;

	MobileNetworksHandler(MobileNetworksActivity parent) {
		super();

		activity = parent;
	}

	@Override
	public void handleMessage(Message message) {
		Bundle responseData;
		String apnName, apnInfo;

		// The dialog is cleared before the switch, so even error replies close it.
		if (activity.progressDialog != null) {
			if (activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			activity.progressDialog = null;
		}
		switch (message.what) {
		case 1: {
			responseData = message.getData();
			if (responseData != null) {
				// This flag also controls whether ApnListOpenListener opens the APN list.
				activity.serviceConnected = responseData.getBoolean("MOBILE_SIM_DETECTED");
				if (activity.serviceConnected) {
					// Missing keys default to false, which leaves the toggle off.
					boolean toggleOn = responseData.getBoolean("MOBILE_NETWORK_ON", false);
					activity.updateToggle("MOBILE_NETWORK_ON", toggleOn);
					toggleOn = responseData.getBoolean("MOBILE_ROAMING_ON", false);
					activity.updateToggle("MOBILE_ROAMING_ON", toggleOn);
					apnName = responseData.getString("APN_NAME");
					apnInfo = responseData.getString("APN_APN");
	                activity.showApnDetails(apnName, apnInfo);
				} else {
					activity.showNoSimDialog();
				}
			}
		}
			break;
		// Error replies with what 254 land here, and so does every other code except 1.
		default:
			activity.showConnectionError();
		}
	}
}
