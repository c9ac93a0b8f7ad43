/*
 * Sends the data-roaming switch state to the service each time it changes.
 */
package com.torrinor.lytmobile.lytsetting;

import android.widget.CompoundButton;

class RoamingToggleListener implements CompoundButton.OnCheckedChangeListener {
	final MobileNetworksActivity activity;

	RoamingToggleListener(MobileNetworksActivity parent) {
		activity = parent;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// A set roamingOn flag consumes exactly one change event and is then cleared, so that
		// event is not sent. Every other change is sent.
		if (activity.roamingOn) {
			activity.roamingOn = false;
		} else {
			activity.sendToggle("MOBILE_ROAMING_ON",
					isChecked);
		}
	}

}
