/*
 * Maps the LIST_TYPE strings in a get_list response to constants. Lookup is an exact,
 * case-sensitive match. A null or unknown string gives null, so callers must handle that result:
 * "siren_sensor" gives TYPE_DEV_BENEXT_ALARM_SOUND, while "Switch" gives null.
 */
package com.valnofen.lyt.protocol.getlist;

public enum ListType {
	TYPE_DEV_SWITCH					("switch"),
	TYPE_DEV_GEN_SWITCH				("generic_switch"),
	TYPE_DEV_DIMMER					("dimmer"),
	TYPE_DEV_GEN_DIMMER				("generic_dimmer"),
	TYPE_DEV_TERMOSTATICHEAD		("termostatichead"),
	TYPE_DEV_TEMPERATURE_HUMIDITY	("temperature_humidity"),
	TYPE_DEV_MOTION_DETECTOR		("motion_detector"),
	TYPE_EVENT						("event"),
	TYPE_SCENARIO					("scenario"),
	TYPE_USER						("user"),
	TYPE_WIFI_NETWORK				("wifi_network"),
	TYPE_RULE						("rule"),
	TYPE_NOTIFICATION				("notification"),
	TYPE_DEV_MAGNET_DETECTOR		("magnet_detector"),
	TYPE_DEV_FLOOD_DETECTOR			("flood_detector"),
	TYPE_DEV_BENEXT_ALARM_SOUND		("siren_sensor"),
	TYPE_DEV_SMOKE_DETECTOR			("smoke_detector"),
	TYPE_DEV_CONTACT_USER			("contact_user"),
	TYPE_DEV_FOSCAM					("ipcam_type_1"),
	TYPE_DEV_ONBOARD_CAM			("onboard_cam"),
	TYPE_DEV_DLINK					("dlink"),
	TYPE_DEV_MICRO_MOTOR_CONTROLLOR	("micro_motor_controller"),
	TYPE_DEV_BLUETOOTH				("bluetooth"),
	TYPE_DEV_IR_REMOTE_CONTROL		("ir_remote_control"),
	TYPE_DEV_BPDATA					("bluetooth_BPdata"),
	TYPE_DEV_DROPCAM				("dropcam"),
    TYPE_DEV_REMOTE                 ("remote"),
    TYPE_DEV_POWER_READER			("power_reader");
	
	private String value;
	private ListType(String type)
	{
		this.value = type;
	}
	
	/**
	 * This scans values() in declaration order. Since every value string is distinct, the first
	 * match is the only one. The method is package-private, so only code in the getlist package
	 * can call it.
	 */
	static ListType fromValue(String value){
		if(value != null){
			for(ListType t : ListType.values())
				if(value.compareTo(t.getValue())==0){
					return t;
				}
		}
		return null;
	}
	
	public String getValue()
	{
		return new String(value);
	}
	
}
