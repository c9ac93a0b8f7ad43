/*
 * Local-device command whose opcode, and therefore cmdId, is 70.
 */
package com.valnofen.datadealer.zw.serialplugs;

public class ZwSerialPlugAssignReturnRoute$AssignReturnRouteCommand extends ZwBaseSerialCmdPlug$ZwLocalDeviceSerialCommand
{
	public byte getOpcode() {
		
		return 70;
	}
}
