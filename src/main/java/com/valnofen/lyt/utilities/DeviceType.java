/*
 * Lists the kinds of devices the app handles, along with users, scenarios, events, rules and Wi-Fi
 * data. Each constant carries a numeric code, a display string, an icon, a FilterMode and, for
 * some, the class that models it. findByCode turns an integer code into a constant. The static
 * range checks classify raw codes using the codes of ZW_DEV, ZB_DEV and BLE_DEV as band edges, so
 * changing those codes moves the bands. The instance predicates test identity against fixed sets
 * of constants, and those sets overlap. getUserTypes depends on declaration order rather than on
 * codes.
 */
package com.valnofen.lyt.utilities;

import android.content.Context;

import com.common.res.R;
import com.valnofen.lyt.device2.AlytHubDevice;
import com.valnofen.lyt.device3.Activatable;
import com.valnofen.lyt.device3.BleDevice;
import com.valnofen.lyt.device3.BleTag;
import com.valnofen.lyt.device3.DlinkCamera;
import com.valnofen.lyt.device3.DropcamDevice;
import com.valnofen.lyt.device3.LytEvent;
import com.valnofen.lyt.device3.FixedDevice;
import com.valnofen.lyt.device3.FoscamDevice;
import com.valnofen.lyt.device3.OnboardDevice;
import com.valnofen.lyt.device3.RemoteControlDevice;
import com.valnofen.lyt.device3.Rule;
import com.valnofen.lyt.device3.Scenario;
import com.valnofen.lyt.device3.User;
import com.valnofen.lyt.device3.WifiData;
import com.valnofen.lyt.device3.ZBDevice;
import com.valnofen.lyt.device3.ZwDevice;
import com.valnofen.lyt.log.device.RsDevice;

import java.util.ArrayList;
import java.util.List;

public enum DeviceType
{

	/**
	 * Returned by findByCode for any code that no constant declares; its code of -1 matches no
	 * other constant.
	 */
	NONE(-1, R.string.none, R.drawable.unknown_dev, FilterMode.NO_FILTER) ,
	ALL_DEVICE(0, R.string.device, R.drawable.unknown_dev, FilterMode.NO_FILTER) ,
	/**
	 * USER through RULE must stay at ordinals 1 to 4, because getUserTypes picks them by position
	 * in values(), not by code.
	 */
	USER(1, R.string.user, R.drawable.unknown_dev, FilterMode.FILTER_OUTPUT,User.class) ,
	SCENARIO(2, R.string.scenario, R.drawable.unknown_dev, FilterMode.FILTER_OUTPUT,Scenario.class) ,
	EVENTS(3, R.string.event_type, R.drawable.unknown_dev, FilterMode.FILTER_OUTPUT, LytEvent.class),
	RULE(4, R.string.rule, R.drawable.unknown_dev, FilterMode.NO_FILTER,Rule.class) ,
	WIFI_DATA( 5, R.string.wifi_settings, R.drawable.unknown_dev, FilterMode.NO_FILTER, WifiData.class ),
	REMOTE_CONTROLS( 6, R.string.remote_control, R.drawable.unknown_dev, FilterMode.NO_FILTER,FixedDevice.class ),
	MODULES( 7, R.string.modules, R.drawable.unknown_dev, FilterMode.FILTER_INPUT,FixedDevice.class ) ,
	SENSOR( 8, R.string.sensors, R.drawable.unknown_dev, FilterMode.NO_FILTER ) ,
	NVR_DVR( 9, R.string.nvr_dvr, R.drawable.unknown_dev, FilterMode.NO_FILTER) ,
	ALYT_HUB( 10, R.string.alyt_hub, R.drawable.unknown_dev, FilterMode.FILTER_OUTPUT, AlytHubDevice.class) ,

	/**
	 * Codes 400 to 403 are the exact set that isIpCamera accepts; three of them share the
	 * ip_camera name.
	 */
	FOSCAM(400, R.string.ip_camera, R.drawable.cam_white, FilterMode.FILTER_OUTPUT,FoscamDevice.class),
	ONBOARD(401, R.string.onboard_camera, R.drawable.cam_white, FilterMode.FILTER_OUTPUT,OnboardDevice.class),
	DLINK(402, R.string.ip_camera, R.drawable.cam_white, FilterMode.NO_FILTER,DlinkCamera.class),
	DROPCAM(403, R.string.ip_camera, R.drawable.cam_white, FilterMode.NO_FILTER,DropcamDevice.class),
	DOMOTICA(500, R.string.domotic, R.drawable.unknown_dev, FilterMode.NO_FILTER,Activatable.class),
	/**
	 * ZW_DEV's code 501 is the inclusive lower edge of isZwaveDevice and the exclusive edge of
	 * isAboveZwave, so DOMOTICA (500) falls outside both checks.
	 */
	ZW_DEV(501, R.string.zwave, R.drawable.unknown_dev , FilterMode.NO_FILTER,ZwDevice.class),
	UNKNOWN_ZW_DEV(502, R.string.unknown_dev, R.drawable.unknown_dev, FilterMode.NO_FILTER),
	SMART_ENERGY_SWITCH( 503, R.string.smart_energy_switch, R.drawable.generic_switch_x, FilterMode.FILTER_INPUT_OUTPUT) ,
	SMART_ENERGY_ILLUMINATOR( 504, R.string.smart_energy_illuminator, R.drawable.generic_dimmer, FilterMode.FILTER_INPUT_OUTPUT),
	THERMOSTATIC_HEAD_DONFOSS( 505, R.string.thermostatic_head, R.drawable.temperature_senso_white, FilterMode.FILTER_INPUT_OUTPUT),
	SCREW_IN_ON_OFF( 506, R.string.screw_in_on_off, R.drawable.generic_switch_x, FilterMode.FILTER_INPUT_OUTPUT),
	POWER_METER( 507, R.string.power_meter, R.drawable.unknown_dev, FilterMode.FILTER_INPUT),
	TEMPERATURE_HUMIDITY( 508, R.string.temperature_humidity, R.drawable.temp_humidity_white, FilterMode.FILTER_INPUT),
	MICRO_ILLUMINATOR_G2( 509, R.string.micro_illuminator_g2, R.drawable.generic_dimmer, FilterMode.FILTER_INPUT_OUTPUT),
	MICRO_SWITCH_G2( 510, R.string.micro_switch_g2, R.drawable.generic_switch_x, FilterMode.FILTER_INPUT_OUTPUT),
	MICRO_MOTOR_CONTROLLER(511, R.string.micro_motor_controller, R.drawable.roller_shutter, FilterMode.FILTER_OUTPUT),
	PLUG_IN_ON_OFF_MODULE(512, R.string.plug_in_on_off_switch, R.drawable.generic_switch_x, FilterMode.FILTER_INPUT_OUTPUT),
	DOOR_WINDOW_DETECTOR(513, R.string.door_window_detector, R.drawable.door_window_detector_x, FilterMode.FILTER_INPUT),
	/**
	 * Declared out of numeric order between 513 and 514; findByCode compares codes, so position
	 * here does not affect lookup.
	 */
	NIE_DOOR_WINDOWS_SENSOR(535, R.string.door_window_detector, R.drawable.door_window_detector_x, FilterMode.FILTER_INPUT),
	PLUG_IN_DIMMER_MODULE(514, R.string.dimmer, R.drawable.generic_dimmer, FilterMode.FILTER_INPUT_OUTPUT),
	ILLUMINATION_SENSOR(515, R.string.illumination_sensor, R.drawable.unknown_dev, FilterMode.FILTER_INPUT),
	FLOOD_DETECTOR(516, R.string.flood_detector, R.drawable.flood_detector_x, FilterMode.FILTER_INPUT),
	MOTION_DETECTOR(517, R.string.motion_detector, R.drawable.motion_detector_x, FilterMode.FILTER_INPUT),
	SMOKE_DETECTOR(518, R.string.smoke_detector, R.drawable.smoke_detector_x, FilterMode.FILTER_INPUT),
	WALL_PLUG(519, R.string.wall_plug, R.drawable.generic_switch_x, FilterMode.FILTER_INPUT_OUTPUT),
	RELAY_SWITCH_FGS211(520, R.string.relay_switch_fgs211, R.drawable.generic_switch_x, FilterMode.FILTER_INPUT_OUTPUT),
	DIMMER_FGD211(521, R.string.dimmer_fgd211, R.drawable.generic_dimmer, FilterMode.FILTER_INPUT_OUTPUT),
	ROLLER_SHUTTER_FGR221(522, R.string.roller_shutter_fgr221, R.drawable.generic_switch_x, FilterMode.FILTER_OUTPUT),
	THERMOSTATIC_STELLAZ(523, R.string.thermostatic_head, R.drawable.unknown_dev, FilterMode.FILTER_INPUT_OUTPUT),
	TEMPERATURE_SENSOR( 524, R.string.temperature_sensor, R.drawable.unknown_dev, FilterMode.FILTER_INPUT),
	POWER_READER( 525, R.string.power_reader, R.drawable.energy_meter, FilterMode.FILTER_INPUT),
	DOOR_LOCK( 526, R.string.door_lock, R.drawable.unknown_dev, FilterMode.FILTER_INPUT),
	BENEXT_ALARM_SOUND(534,R.string.siren,R.drawable.siren_x,FilterMode.FILTER_INPUT_OUTPUT),
	NIE_UE_PIR(536,R.string.motion_detector,R.drawable.motion_detector_x,FilterMode.FILTER_INPUT),
	EVER_SPRING_SE812_INDOOR_SIREN(540,R.string.siren,R.drawable.siren_x,FilterMode.FILTER_INPUT_OUTPUT),
	ZIPATO_BULB(539, R.string.led_light_bulbs, R.drawable.generic_dimmer, FilterMode.FILTER_INPUT_OUTPUT),
	GENERIC_DIMMER(527, R.string.smart_energy_illuminator, R.drawable.generic_dimmer, FilterMode.FILTER_INPUT_OUTPUT),

	GENERIC_SWITCH(528, R.string.smart_energy_switch, R.drawable.generic_switch_x, FilterMode.FILTER_INPUT_OUTPUT),
	GENERIC_THERMOSTATIC_TESTINA(529, R.string.testina_termostatica, R.drawable.unknown_dev, FilterMode.FILTER_INPUT_OUTPUT),
	GENERIC_POWER_METER(530, R.string.power_meter, R.drawable.unknown_dev, FilterMode.FILTER_INPUT),
	GENERIC_POWER_READER(531, R.string.power_reader, R.drawable.unknown_dev, FilterMode.FILTER_INPUT),
	GENERIC_THERMOSTAT(532, R.string.testina_termostatica, R.drawable.unknown_dev, FilterMode.FILTER_INPUT_OUTPUT),

	/**
	 * ZB_DEV's code 1000 is the exclusive upper edge of isZwaveDevice and the exclusive lower edge
	 * of isZigbeeSpecific, so ZB_DEV itself is in neither band.
	 */
	ZB_DEV(1000, R.string.zigbee, R.drawable.unknown_dev, FilterMode.NO_FILTER,ZBDevice.class),
	UNKNOWN_ZB_DEV(1001, R.string.unknown_dev, R.drawable.unknown_dev, FilterMode.NO_FILTER),
	LED_LIGHT_BULBS(1002, R.string.led_light_bulbs, R.drawable.generic_dimmer, FilterMode.FILTER_INPUT_OUTPUT),
	YFPLUG(1003, R.string.smart_energy_switch, R.drawable.generic_switch_x, FilterMode.FILTER_INPUT_OUTPUT),
	BITRON_TEMP_HUM_902010_27(1004, R.string.temperature_humidity, R.drawable.temp_humidity_white, FilterMode.FILTER_INPUT),
	BITRON_PLUG_902010_25(1005, R.string.smart_energy_switch, R.drawable.generic_switch_x, FilterMode.FILTER_INPUT_OUTPUT),
	BITRON_PIR_902010_22(1006, R.string.motion_detector, R.drawable.motion_detector_x, FilterMode.FILTER_INPUT),
	BITRON_SMOKE_902010_24(1007, R.string.smoke_detector, R.drawable.smoke_detector_x, FilterMode.FILTER_INPUT),
	BITRON_DIMMER_902010_26(1008, R.string.dimmer, R.drawable.generic_dimmer, FilterMode.FILTER_INPUT_OUTPUT),
	BITRON_SIREN_902010_29(1009, R.string.siren, R.drawable.siren_x, FilterMode.FILTER_INPUT_OUTPUT),
	BITRON_REMOTE_902010_23(1010, R.string.remote, R.drawable.remote_control, FilterMode.NO_FILTER),
	BITRON_MAGNETIC_902010_21(1011, R.string.door_window_detector, R.drawable.door_window_detector_x, FilterMode.FILTER_INPUT),
	BITRON_MAGNETIC2_902010_21A(1012, R.string.door_window_detector, R.drawable.door_window_detector_x, FilterMode.FILTER_INPUT),
	YIFANG_SH650_MAGNETIC(1013, R.string.door_window_detector, R.drawable.door_window_detector_x, FilterMode.FILTER_INPUT),
	YIFANG_SH665_PIR(1014, R.string.motion_detector, R.drawable.motion_detector_x, FilterMode.FILTER_INPUT),
	/**
	 * BLE_DEV's code 1500 is the exclusive upper edge of isZigbeeSpecific, which therefore covers
	 * 1001 to 1499.
	 */
	BLE_DEV(1500, R.string.ble, R.drawable.unknown_dev, FilterMode.FILTER_INPUT,BleTag.class),
	BLUETOOTH_DEV(1501, R.string.bluetooth, R.drawable.unknown_dev, FilterMode.FILTER_INPUT,BleDevice.class),
	BLUETOOTH_BP_MONITOR(1502, R.string.bluetooth, R.drawable.unknown_dev, FilterMode.FILTER_INPUT,BleDevice.class),
	IR_REMOTE_CONTROL(1700,R.string.ir_remote_control,R.drawable.remote_control, FilterMode.FILTER_OUTPUT,RemoteControlDevice.class),
	RS_DEV(2000, R.string.rs_device, R.drawable.unknown_dev, FilterMode.NO_FILTER,RsDevice.class),
	RS_PIR(2001, R.string.motion_detector, R.drawable.motion_detector_x, FilterMode.FILTER_INPUT),
	RS_MAGNET(2002, R.string.door_window_detector, R.drawable.door_window_detector_x, FilterMode.FILTER_INPUT),
	RS_REMOTE(2003, R.string.remote, R.drawable.remote_control, FilterMode.NO_FILTER),
	RS_SIREN(2004, R.string.siren, R.drawable.siren_x, FilterMode.FILTER_INPUT_OUTPUT),
	RS_MTV(2005, R.string.door_window_detector, R.drawable.door_window_detector_x, FilterMode.FILTER_INPUT),
	EXTERNAL_MODULE_DEV(9999, R.string.unknown_dev, R.drawable.unknown_dev, FilterMode.NO_FILTER),
	EXTERNAL_MODULE_INPUT_DEV(10000, R.string.unknown_dev, R.drawable.unknown_dev, FilterMode.FILTER_INPUT),
	EXTERNAL_MODULE_OUTPUT_DEV(10001, R.string.unknown_dev, R.drawable.unknown_dev, FilterMode.FILTER_OUTPUT),
	EXTERNAL_MODULE_INPUT_OUTPUT_DEV(10002, R.string.unknown_dev, R.drawable.unknown_dev, FilterMode.FILTER_INPUT_OUTPUT),
	/**
	 * Declared last with a code below the three preceding constants; as a raw code, 9998 still
	 * makes isAboveZwave return true.
	 */
	CAPACITIVE_KEYS(9998, R.string.keys, R.drawable.remote_control, FilterMode.NO_FILTER);

	/**
	 * Unique numeric identifier that findByCode matches on and that the static range checks
	 * compare against.
	 */
	public final int code;
	/**
	 * String resource id, resolved per locale by getDisplayName; several constants share one, e.g.
	 * FOSCAM, DLINK and DROPCAM.
	 */
	public final int nameRes;
	public final int iconRes;
	public final FilterMode filterMode;
	/**
	 * Not final, so it can be reassigned after construction. It is null for constants built with
	 * the four-argument constructor, e.g. SENSOR. Several constants share a class, e.g.
	 * REMOTE_CONTROLS and MODULES both use FixedDevice.
	 */
	public Class deviceClass;
	
	/**
	 * Used by constants that have no model class; deviceClass is left null.
	 */
	DeviceType(int code, int nameRes, int iconRes, FilterMode filterMode)
	{
		this.code = code;
		this.nameRes = nameRes;
		this.iconRes = iconRes;
		this.deviceClass = null;
		this.filterMode = filterMode;
		return;
	}
	
	DeviceType(int code, int nameRes, int iconRes, FilterMode filterMode, Class deviceClass)
	{
		this.code = code;
		this.nameRes = nameRes;
		this.deviceClass = deviceClass;
		this.filterMode = filterMode;
		this.iconRes = iconRes;
		return;
	}
	
	/**
	 * Scans values() in declaration order and returns the first constant whose code equals the
	 * argument. For example, 535 gives NIE_DOOR_WINDOWS_SENSOR, and 533, which no constant
	 * declares, gives NONE rather than null.
	 */
	public static DeviceType findByCode(int code)
	{
			for(DeviceType dt : DeviceType.values())
			{
				if( dt.code == code )
					return dt;
			}
			return NONE;
	}
	
	/**
	 * Returns a new raw list of values()[1] through values()[4], which is USER, SCENARIO, EVENTS
	 * and RULE in declaration order; callers can modify it without affecting the enum.
	 */
	public static List getUserTypes()
	{
		List<DeviceType> list = new ArrayList();
		for( int i = 1; i < 5; i++ )
			list.add(values()[i]);
		
		return list;
	}
	
	/**
	 * True for codes 501 to 999 inclusive. For example, 540 is true, while 500 and 1000 are false.
	 */
	public static boolean isZwaveDevice(int type)
	{
		return type >= ZW_DEV.code && type < ZB_DEV.code;
	}
	
	/**
	 * True for codes 1001 to 1499, which excludes ZB_DEV's own 1000. For example, 1001
	 * (UNKNOWN_ZB_DEV) is true.
	 */
	public static boolean isZigbeeSpecific(int type)
	{
		return type > ZB_DEV.code && type < BLE_DEV.code;
	}
	
	/**
	 * True for any code above 501, including Zigbee, Bluetooth, RS and external codes. For
	 * example, 502 is true and 501 is false.
	 */
	public static boolean isAboveZwave(int type)
	{
		return type > ZW_DEV.code;
	}
	
	/**
	 * Resolves nameRes through the given context, so the text follows that context's locale and
	 * resources.
	 */
	public String getDisplayName(Context context)
	{
		return context.getString(nameRes);
	}
	
	public static boolean isIpCamera(int type)
	{
		// Exact match against the four camera codes 400 to 403, not a range test.
		return type ==  FOSCAM.code || type ==  ONBOARD.code || type == DLINK.code || type == DROPCAM.code;
	}

	/**
	 * Identity test against a fixed set of sensor and siren constants. These sets overlap with the
	 * other predicates: RS_SIREN and BITRON_SIREN_902010_29 also return true from isSwitch.
	 */
	public boolean isSensorOrAlarm(){
		return this == BENEXT_ALARM_SOUND || this == FLOOD_DETECTOR || this == BITRON_SIREN_902010_29 || this == RS_MAGNET
				|| this== RS_MTV || this== RS_PIR|| this== RS_SIREN || this == EVER_SPRING_SE812_INDOOR_SIREN
				|| this == NIE_UE_PIR || this == MOTION_DETECTOR || this== SMOKE_DETECTOR || this == BITRON_SMOKE_902010_24
				|| this == BITRON_MAGNETIC_902010_21 || this == BITRON_MAGNETIC2_902010_21A || this == YIFANG_SH650_MAGNETIC
				|| this == YIFANG_SH665_PIR || this == DOOR_WINDOW_DETECTOR || this == NIE_DOOR_WINDOWS_SENSOR
				|| this == BITRON_PIR_902010_22;
	}

	/**
	 * A constant can satisfy several predicates. For example, ZIPATO_BULB returns true here, in
	 * isDimmer and in isMultiFunction.
	 */
	public boolean isSwitch(){
		return this == GENERIC_SWITCH || this == SMART_ENERGY_SWITCH || this == RS_SIREN
				|| this == GENERIC_SWITCH || this== MICRO_SWITCH_G2|| this== RELAY_SWITCH_FGS211
				|| this == MICRO_ILLUMINATOR_G2 || this == ZIPATO_BULB
				|| this == PLUG_IN_ON_OFF_MODULE || this == SCREW_IN_ON_OFF || this== BITRON_DIMMER_902010_26
				|| this == BITRON_SIREN_902010_29 || this == WALL_PLUG || this == LED_LIGHT_BULBS
				|| this == YFPLUG || this == BITRON_PLUG_902010_25;
	}

	/**
	 * Includes MICRO_ILLUMINATOR_G2, ZIPATO_BULB and BITRON_DIMMER_902010_26, which isSwitch also
	 * accepts.
	 */
	public boolean isDimmer(){
		return this == GENERIC_DIMMER || this == SMART_ENERGY_ILLUMINATOR  || this== BITRON_DIMMER_902010_26
				|| this == DIMMER_FGD211 || this == MICRO_ILLUMINATOR_G2 || this == ZIPATO_BULB
				|| this == PLUG_IN_DIMMER_MODULE || this == GENERIC_DIMMER;
	}

	/**
	 * Spans switches, dimmers, sensors, a smoke detector, a siren, thermostatic heads and a power
	 * reader, so it cuts across the other categories rather than extending one of them.
	 */
	public boolean isMultiFunction(){
		return this==SMART_ENERGY_ILLUMINATOR || this==SMART_ENERGY_SWITCH || this==BITRON_SIREN_902010_29
				|| this==GENERIC_SWITCH || this==MICRO_ILLUMINATOR_G2 || this==ZIPATO_BULB || this==MICRO_SWITCH_G2
				|| this==PLUG_IN_ON_OFF_MODULE|| this==BITRON_SMOKE_902010_24 || this==BITRON_DIMMER_902010_26
				|| this==WALL_PLUG|| this==LED_LIGHT_BULBS || this==YFPLUG || this==BITRON_PLUG_902010_25
				|| this==BITRON_MAGNETIC_902010_21|| this==BITRON_MAGNETIC2_902010_21A|| this==YIFANG_SH650_MAGNETIC
				|| this== YIFANG_SH665_PIR || this==TEMPERATURE_HUMIDITY || this== THERMOSTATIC_HEAD_DONFOSS
				|| this==BITRON_TEMP_HUM_902010_27 || this==BITRON_PIR_902010_22 || this == POWER_READER;
	}

}
