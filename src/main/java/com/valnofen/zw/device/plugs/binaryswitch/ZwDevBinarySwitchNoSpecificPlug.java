/*
 * Adds one Command37 field to ZwBaseRemoteDevicePlug; most classes in this package inherit it
 * through subclassing.
 */
package com.valnofen.zw.device.plugs.binaryswitch;

import com.valnofen.protocol.command.Command37;
import com.valnofen.zw.device.plugs.ZwBaseRemoteDevicePlug;

public class ZwDevBinarySwitchNoSpecificPlug extends ZwBaseRemoteDevicePlug
{
	protected Command37 switchControl = new Command37();
}
