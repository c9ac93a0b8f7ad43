/*
 * Maps each device category to the label sent as its CATEGORY value, read through getValue or the
 * package-visible value field.
 */
package com.valnofen.lyt.learning.state;

public enum DeviceType {
	ZWAVE("zwave"),
	FOSCAM("ipcam_type_1"),
	BLUETOOTH("bluetooth"),
	PHILIPS_HUE("hue"),
	NODEVICE("");

	private DeviceType(String label) {
		value = new String(label);
	}

	String value;

	String getValue() {
		return new String(value);
	}
}
