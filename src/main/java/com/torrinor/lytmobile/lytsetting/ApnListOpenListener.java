/*
 * Opens the APN list screen when its view is clicked, but only once the mobile-network service has
 * reported a detected SIM.
 */
package com.torrinor.lytmobile.lytsetting;

import android.content.Intent;
import android.view.View;

class ApnListOpenListener implements View.OnClickListener {
	final MobileNetworksActivity activity;

	ApnListOpenListener(MobileNetworksActivity parent) {
		activity = parent;
	}

	@Override
	public void onClick(View v) {
		// serviceConnected is set by MobileNetworksHandler from "MOBILE_SIM_DETECTED". Clicks
		// before that reply, or with no SIM, are ignored.
		if (activity.serviceConnected) {
			Intent apnList = new Intent(activity.getApplicationContext(),
					APNDisplayListActivity.class);
			activity.startActivity(apnList);
		}
	}
}
