/*
 * Adds one Command38 field to ZwBaseRemoteDevicePlug, and every multi-level switch class in this
 * package inherits it.
 */
package com.valnofen.zw.device.plugs.multilevelswitch;

import com.valnofen.protocol.command.Command38;
import com.valnofen.zw.device.plugs.ZwBaseRemoteDevicePlug;

public class ZwDevMultiLevelSwitchNoSpecificPlug extends
	ZwBaseRemoteDevicePlug
{
	protected Command38 levelControl = new Command38();
}
