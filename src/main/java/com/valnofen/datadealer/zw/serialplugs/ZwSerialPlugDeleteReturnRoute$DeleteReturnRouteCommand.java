/*
 * Local-device command whose opcode, and therefore cmdId, is 71.
 */
package com.valnofen.datadealer.zw.serialplugs;

public class ZwSerialPlugDeleteReturnRoute$DeleteReturnRouteCommand extends ZwBaseSerialCmdPlug$ZwLocalDeviceSerialCommand
{
	public byte getOpcode() {
		
		return 71;
	}
}
