/*
 * Empty plug subclass that is the parent of the smoke sensor plugs in this package.
 */
package com.valnofen.zw.device.plugs.alarmsensor;

import com.valnofen.zw.device.plugs.ZwBaseRemoteDevicePlug;

public class ZwAlarmSensorNoSpecificPlug extends ZwBaseRemoteDevicePlug {
	
}
