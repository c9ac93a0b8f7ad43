/*
 * Adds one Command37 field directly to ZwBaseRemoteDevicePlug, not through this package's
 * binary-switch base class.
 */
package com.valnofen.zw.device.plugs.binaryswitch;

import com.valnofen.protocol.command.Command37;
import com.valnofen.zw.device.plugs.ZwBaseRemoteDevicePlug;

public class ZwDevFibaroDimmer extends ZwBaseRemoteDevicePlug
{
	protected Command37 dimmerControl = new Command37();
}
