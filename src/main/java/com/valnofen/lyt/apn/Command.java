/*
 * Lists request kinds, each bound to one URL path that starts with a slash, so appending it to a
 * base URL, as ServerConnection.setServicePath does with its argument, gives a full address;
 * getPath is the only accessor.
 */
package com.valnofen.lyt.apn;

public enum Command{
	
	EHTTPCMD_GENERIC_CMD("/generic_cmd.php"),
	/**
	 * Numbered constants use paths under /alyt, except the ELEPS group 37 to 45 under /eleps; the
	 * number in a name never appears in its path.
	 */
	EHTTPCMD_01_LOGIN("/alyt/login"),
	EHTTPCMD_02_GET_LIST("/alyt/get_list"),
	EHTTPCMD_03_GET_PROG("/alyt/get_prog"),
	EHTTPCMD_04_SET_PROG("/alyt/set_prog"),
	/**
	 * Each _v2 constant pairs with the plain one of the same number and differs only by the
	 * _with_check suffix in its path, as the 13 and 22 pairs also do.
	 */
	EHTTPCMD_04_SET_PROG_v2("/alyt/set_prog_with_check"),
	EHTTPCMD_05_CHANGE_PASSWORD("/alyt/change_password"),
	EHTTPCMD_06_REGISTRATION_STATUS("/alyt/registration_status"),
	EHTTPCMD_07_REGISTRATION("/alyt/registration"),
	EHTTPCMD_08_UNLINK("/alyt/unlink"),
	EHTTPCMD_09_UPDATE_LYTNAME("/alyt/update_alyt_name"),
	EHTTPCMD_10_START_LEARNING("/alyt/start_learning"),
	EHTTPCMD_11_START_REMOVING("/alyt/start_removing"),
	EHTTPCMD_12_STOP_LEARNING("/alyt/stop_learning"),
	EHTTPCMD_13_SET_STATUS("/alyt/set_status"),
	EHTTPCMD_13_SET_STATUS_v2("/alyt/set_status_with_check"),
	EHTTPCMD_14_DELETE("/alyt/delete"),
	/**
	 * The name says FOSCAM, but the path saves an IP camera list.
	 */
	EHTTPCMD_15_SAVE_FOSCAM("/alyt/save_ipcam_list"),
	EHTTPCMD_16_RESTORE_FACTORY_DEFAULT("/alyt/restore_factory_default"),
	EHTTPCMD_17_UPDATE_FIRMWARE("/alyt/firmware_update"),
	EHTTPCMD_18_SET_DATE_TIME("/alyt/set_date_time"),
	EHTTPCMD_19_GET_DATE_TIME("/alyt/get_date_time"),
	EHTTPCMD_20_CAPABILITY_CMD("/alyt/capability_cmd"),
	EHTTP_CMD_21_LOGOUT("/alyt/logout"),
	EHTTP_CMD_22_ADD("/alyt/add"),
	EHTTP_CMD_22_ADD_v2("/alyt/add_with_check"),
	EHTTP_CMD_23_GET_LEARNING_STATUS("/alyt/get_learning_status"),
	EHTTP_CMD_24_STOP_REMOVING("/alyt/stop_removing"),
	EHTTP_CMD_25_GET_BATTERY_STATUS("/alyt/get_battery_status"),
	EHTTP_CMD_26_GET_IMAGE("/alyt/get_image"),
	EHTTP_CMD_27_GET_FIRMWARE_UPDATE_STATUS("/alyt/get_firmware_update_status"),
	EHTTP_CMD_28_CHECK_FIRMWARE_UPDATE("/alyt/check_firmware_update"),
	EHTTP_CMD_29_GET_NETWORK_SCAN_STATUS("/alyt/get_network_scan_status"),
	EHTTP_CMD_30_NETWORK_SCAN("/alyt/network_scan"),
	EHTTP_CMD_31_GET_DATA_CONNECTION_PROG("/alyt/get_data_connection_prog"),
	EHTTP_CMD_32_SET_DATA_CONNECTION_DATA("/alyt/set_data_connection_data"),
	EHTTP_CMD_33_SET_DATA_CONNECTION_ROAMING("/alyt/set_data_connection_roaming"),
	EHTTP_CMD_34_SET_DATA_CONNECTION_APN("/alyt/set_data_connection_apn"),
	EHTTP_CMD_35_SEND_IR("/alyt/send_ir"),
	EHTTP_CMD_36_GET_ALYT_INFORMATION("/alyt/get_alyt_information"),
	EHTTP_CMD_37_ELEPS_FIRST_SETUP("/eleps/first_setup"),
	EHTTP_CMD_38_ELEPS_CLOCK_SET_ALARM("/eleps/clock/set_alarm"),
	EHTTP_CMD_39_ELEPS_CLOCK_GET_ALARM("/eleps/clock/get_alarm"),
	EHTTP_CMD_40_ELEPS_CLOCK_WEATHER_FIND_CITY("/eleps/clock/weather/find_city"),
	EHTTP_CMD_41_ELEPS_CLOCK_WEATHER_SET_CITY("/eleps/clock/weather/set_city"),
	EHTTP_CMD_42_ELEPS_CLOCK_SET_WIDGET("/eleps/clock/set_widget"),
	EHTTP_CMD_43_ELEPS_CLOCK_GET_WIDGETS("/eleps/clock/get_widgets"),
	EHTTP_CMD_44_ELEPS_CLOCK_WEATHER_REFRESH("/eleps/clock/weather/refresh"),
	EHTTP_CMD_45_ELEPS_CLOCK_BRIGHTNESS("/eleps/clock/brightness"),
	EHTTP_CMD_46_SAVE_BLUETOOTH("/alyt/save_bluetooth"),
	EHTTP_CMD_47_COMMAND_BLUETOOTH("/alyt/bluetooth_command"),
	EHTTP_CMD_48_BLE_START_CONNECTION("/alyt/ble_start_connection"),
	EHTTP_CMD_49_BLE_STOP_CONNECTION("/alyt/ble_stop_connection"),
	EHTTP_CMD_50_BLE_GET_CONNECTION_STATUS("/alyt/ble_get_connection_status"),
	EHTTP_CMD_51_LED_CONTROL("/alyt/ledcontrol"),
	EHTTP_CMD_52_CHECK_ROM_UPDATE("/alyt/check_rom_update"),
	EHTTP_CMD_53_START_ROM_UPDATE("/alyt/start_rom_update"),
	EHTTP_CMD_54_GET_STATUS_ROM_UPDATE("/alyt/get_status_rom_update"),
	EHTTP_CMD_55_SAVE_REMOTE_CONTROL("/alyt/save_remote_control"),
	/**
	 * Despite REGISTRATION in their names, the 56 and 57 constants send to start_recording and
	 * stop_recording, not to the registration paths of the 06 and 07 constants.
	 */
	EHTTP_CMD_56_START_REGISTRATION("/alyt/start_recording"),
	EHTTP_CMD_57_STOP_REGISTRATION("/alyt/stop_recording"),
	EHTTP_CMD_58_GET_HOURS("/alyt/get_hours"),
	EHTTP_CMD_59_GET_MINUTES("/alyt/get_minutes"),
	EHTTP_CMD_60_GET_FIRST_IMAGE("/alyt/get_first_image"),
	EHTTP_CMD_61_GET_NEXT_IMAGE("/alyt/get_next_image"),
	EHTTP_CMD_62_GET_RECORDS("/alyt/get_records"),
	EHTTP_CMD_63_DELETE_RECORD("/alyt/delete_record"),

	
	/**
	 * The RS constants sit at the root of the base URL, with no /alyt prefix and no number.
	 */
	RSADD("/rsadd"),
	RSADDERASE("/rsadderase"),
	RSSTOP("/rsstop"),
	RSADDSIREN("/rsaddsiren"),
	RSADDREMOTE("/rsaddremote"),

	RSADDREMOTEERASE("/rsaddremoteerase"),

	RSSIRON("/rssiron"),
	RSSIROFF("/rssiroff"),
	RSADDSIRENERASE("/rsaddsirenerase"),

	//LOCALI
	EHTTPCMD_LOCAL_LOGIN("/local_login.php")

	;
	

	private String path;
	/**
	 * Runs once per constant when the enum loads; the path stays fixed because no setter exists.
	 */
	private Command(String path){
		this.path=path;
	}
	public String getPath(){
		// Returns a new String on each call, so compare paths with equals, never with ==.
		return new String(this.path);
	}
}
