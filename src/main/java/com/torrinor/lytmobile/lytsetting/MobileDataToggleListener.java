/*
 * Sends the mobile-data switch state to the service each time the user changes it.
 */
package com.torrinor.lytmobile.lytsetting;

import android.widget.CompoundButton;

class MobileDataToggleListener implements
		CompoundButton.OnCheckedChangeListener {
	final MobileNetworksActivity activity;

	MobileDataToggleListener(MobileNetworksActivity parent) {
		activity = parent;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// A set networkOn flag consumes exactly one change event and is then cleared, so that
		// event is not sent. Every other change is sent with its new state.
		if (activity.networkOn) {
			activity.networkOn = false;
		} else {
			activity.sendToggle("MOBILE_NETWORK_ON",
					isChecked);
		}
	}

}
