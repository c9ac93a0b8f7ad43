/*
 * Converts a checked APN row ID into a select request on the list activity.
 */
package com.torrinor.lytmobile.lytsetting;

import com.valnofen.lyt.apn.ApnSettings;

class ApnListSelectListener implements ApnSelectedListener {
	final APNDisplayListActivity activity;

	ApnListSelectListener(APNDisplayListActivity parent) {
		activity = parent;
	}

	@Override
	public void onApnSelected(long id) {
		// Negative IDs, and IDs that findApn cannot resolve in the current status, are dropped
		// without a request.
		if (id > -1) {
			ApnSettings apn = activity.connectionStatus.findApn(id);
			if (apn != null) {
				activity.requestSelect(apn);
			}
		}
	}
}
