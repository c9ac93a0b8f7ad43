/*
 * Base for commands with subtype 3; unlike the local-device base, it leaves setting the command id
 * to each subclass.
 */
package com.valnofen.datadealer.zw.serialplugs;

import com.valnofen.datadealer.zw.ZwCommand;

public abstract class ZwBaseSerialCmdPlug$ZwRemoteDeviceCommand extends ZwCommand
{
	protected ZwBaseSerialCmdPlug$ZwRemoteDeviceCommand() {
		super(3);
	}
}
