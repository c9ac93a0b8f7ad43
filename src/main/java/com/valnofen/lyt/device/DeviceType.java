package com.valnofen.lyt.device;

import com.valnofen.lyt.LytApplication;
import com.app.resources.Drawables;
import com.app.resources.Strings;

/**
 * Each constant looks up its label through the application context when the enum is initialised,
 * so that context must exist before DeviceType is first used.
 */
public enum DeviceType {
	NODEVICE("unknown", Strings.unknown_dev, Drawables.unknown_dev), SWITCH("switch",
			Strings.z_switch, Drawables.generic_switch_x), MOTION_SENSOR("motion",
			Strings.motion_detector, Drawables.motion_detector_x), SMOKE_DETECTOR("smoke",
			Strings.smoke_detector, Drawables.smoke_detector_x), CO_DETECTOR("co",
			Strings.co_detector, Drawables.smoke_co2), THERMOSTAT("temperature",
			Strings.temperature_sensor, Drawables.temperature_senso_white), NEST("nest",
			Strings.nest_green, Drawables.nest_icon);

	/**
	 * Exact, case-sensitive match on key; null or unmatched keys give NODEVICE.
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
		label = LytApplication.getAppContext().getString(descriptionId);
	}

	public String getKey() {
		return key;
	}

	public int getIconRes() {
		return iconRes;
	}
}
