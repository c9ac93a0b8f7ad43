/*
 * Maps the icon key found in a device's STANDARD_ICON field to a string and a drawable resource.
 * Each label is resolved through the application context when the enum is initialised, so that
 * context must exist before the enum is first used.
 */
package com.valnofen.lyt.device;

import com.valnofen.lyt.LytApplication;
import com.torrinor.lytmobile.R;

public enum DeviceType {
	NODEVICE("unknown", R.string.unknown_dev, R.drawable.unknown_dev), SWITCH("switch",
			R.string.z_switch, R.drawable.generic_switch_x), MOTION_SENSOR("motion",
			R.string.motion_detector, R.drawable.motion_detector_x), SMOKE_DETECTOR("smoke",
			R.string.smoke_detector, R.drawable.smoke_detector_x), CO_DETECTOR("co",
			R.string.co_detector, R.drawable.smoke_co2), THERMOSTAT("temperature",
			R.string.temperature_sensor, R.drawable.temperature_senso_white), NEST("nest",
			R.string.nest_green, R.drawable.nest_icon);

	/**
	 * Linear scan over all constants; a null or unknown key gives NODEVICE, while "co" gives
	 * CO_DETECTOR.
	 */
	static DeviceType fromKey(String k) {
		DeviceType ret = NODEVICE;
		if (k != null) {
			for (DeviceType dt : DeviceType.values()) {
				if (dt.key.equals(k)) {
					ret = dt;
					break;
				}
			}
		}
		return ret;
	}

	String label;
	String key;
	int iconRes;

	DeviceType(String key, int descriptionId, int icon) {
		this.key = key;
		this.iconRes = icon;
		// Only the resolved text is stored; descriptionId itself is not kept.
		label = LytApplication.getAppContext().getString(descriptionId);
	}

	public String getKey() {
		return key;
	}

	public int getIconRes() {
		return iconRes;
	}
}
