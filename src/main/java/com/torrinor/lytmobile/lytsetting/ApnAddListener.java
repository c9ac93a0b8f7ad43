/*
 * Builds a new APN entry when the add dialog completes and opens it in the editor of the owning
 * list activity. The entry's network codes are taken from that activity's current connection
 * status, so a status must already be loaded before an add is confirmed.
 */
package com.torrinor.lytmobile.lytsetting;

import com.torrinor.apn.ProtocolType;
import com.torrinor.lytmobile.apn.ApnListener;
import com.valnofen.lyt.apn.ApnSettings;

class ApnAddListener implements ApnListener {
	final APNDisplayListActivity activity;

	ApnAddListener(APNDisplayListActivity parent) {
		activity = parent;
	}

	@Override
	public void onApnAdded(String name, String apn_id) {
		ApnSettings apn = new ApnSettings(name, apn_id);
		apn.setMcc(activity.connectionStatus.getMcc());
		apn.setMnc(activity.connectionStatus.getMnc());
		// Both the home and roaming protocols start as IPv4, and the user can change them in the
		// editor.
		apn.setProtocol(ProtocolType.IPV4);
		apn.setRoamingProtocol(ProtocolType.IPV4);
		// The second argument, 2, is passed to openEditor unchanged.
		activity.openEditor(apn, 2);
	}

	@Override
	public void onCancel() {
	}
}
