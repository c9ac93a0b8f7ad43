package com.valnofen.lyt.device3;

import com.app.res.StringRes;

/**
 * These are the same codes as FoscamCommand. Real commands use 0–2 and NONE uses -1.
 */
public enum OnboardCommand {
	NONE(-1, StringRes.none, "none"),
	START_LIVE(0, StringRes.start_live, "start live"),
	STOP_LIVE(1, StringRes.stop_live, "stop live"),
	STREAMING(2, StringRes.streaming, "streaming");
	public final int code;
	public final int resId;
	public final String label;
	OnboardCommand(int code, int resId, String label) {
		this.code = code;
		this.resId = resId;
		this.label = label;
	}
}
