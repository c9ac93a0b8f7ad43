package com.valnofen.lytmobile.model;

import com.torrinor.lytmobile.R;

/** * Defines different types of device that can be used to connect to LYT device platforms */
public enum DeviceType {

	/**
	 * setType matches on code and takes the first match, so codes must stay unique. Unmatched
	 * codes fall back to UNKNOWN_TYPE.
	 */
	UNKNOWN_TYPE(-1, R.drawable.alyt_cloud), LYT_DEMO(0, R.drawable.alyt_cloud), LYT_LOCAL(1, R.drawable.alyt_hub_icon), LYT_REMOTE(2,
			R.drawable.alyt_cloud);

	public int code;
	public int iconRes;

	/**
	 * Default constructor used to define each of the enumeration types
	 */
	private DeviceType(int code, int icon) {
		this.code = code;
		this.iconRes = icon;
	}

}
