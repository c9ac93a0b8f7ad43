/*
 * Maps each settings category to the fixed lowercase key string that names it, such as
 * CATEGORY_RULE to "rule", which getValue returns.
 */
package com.valnofen.lyt.battery;

public enum SettingCategory {

	CATEGORY_WIFI_NETWORKS("wifi_settings"),
	CATEGORY_ZW_DEVICE("zwave"),
	CATEGORY_BLUETOOTH_DEVICE("bluetooth"),
	CATEGORY_OBD_DEVICE("obd"),
	CATEGORY_ZB_DEVICE("zigbee"),
	CATEGORY_RULE("rule"),
	CATEGORY_SPECIAL_DAYS("special_days"),
	CATEGORY_FOSCAM("ipcam_type_1"),
	CATEGORY_BATTERY_STATS("battery_stats"),
	CATEGORY_NETWORK_SCAN("network_scan"),
	CATEGORY_ALARM("alarm"),
	CATEGORY_SDCARD("sdcard"),
	CATEGORY_DATA_CONNECTION_FULL_PROG("data_connection"),
	CATEGORY_ALYT_INFORMATION("alyt_information");
	
	private String value;
	
	private SettingCategory(String description) {
		this.value = new String(description);
	}
	
	public String getValue(){
		// A new String is returned on each call, so results must be compared with equals, not ==.
		return new String(this.value);
	}
	
}
