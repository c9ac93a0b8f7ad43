/*
 * Local-device command whose opcode, and therefore cmdId, is 20.
 */
package com.valnofen.datadealer.zw.serialplugs;

public class ZwSerialPlugSendDataMutil$SendDataMuti extends ZwBaseSerialCmdPlug$ZwLocalDeviceSerialCommand
{
	public byte getOpcode() {
		return 20;
	}
}
