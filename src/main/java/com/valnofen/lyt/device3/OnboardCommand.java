/*
 * Commands for the onboard device, each with a numeric code, a string resource id and a label. The
 * values match FoscamCommand one for one.
 */
package com.valnofen.lyt.device3;

import com.torrinor.lytmobile.R;

public enum OnboardCommand {
	NONE(-1, R.string.none, "none"),
	START_LIVE(0, R.string.start_live, "start live"),
	STOP_LIVE(1, R.string.stop_live, "stop live"),
	STREAMING(2, R.string.streaming, "streaming");
	public final int code;
	public final int resId;
	public final String label;
	OnboardCommand(int code, int resId, String label) {
		this.code = code;
		this.resId = resId;
		this.label = label;
	}
}
