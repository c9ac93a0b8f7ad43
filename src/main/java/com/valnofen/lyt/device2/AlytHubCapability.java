/*
 * Capabilities the hub offers, each with a numeric code, an Android string resource id and a text
 * label; besides NONE, there is only notification sending.
 */
package com.valnofen.lyt.device2;

import com.torrinor.lytmobile.R;

public enum AlytHubCapability {

	NONE(-1, R.string.none, "none"),

	SEND_NOTIFICATION(0, R.string.send_notification, "Send Notification");

	public final int code;
	public final int messageResId;
	public final String label;

	private AlytHubCapability(int code, int messageResId, String label) {
		this.code = code;
		this.messageResId = messageResId;
		this.label = label;
	}

}
