/*
 * Local-device command with opcode 66 that prebuilds a frame with id 1 and a two-byte payload.
 */
package com.valnofen.datadealer.zw.serialplugs;

import com.valnofen.frame.Frame;

public class ZwSerialPlugSetDefault$SendDefaultCommand extends ZwBaseSerialCmdPlug$ZwLocalDeviceSerialCommand
{
	private Frame frame;
	{
		byte[] payload = new byte[2];
		// The second payload byte repeats the opcode and the first stays 0.
		payload[1] = (byte) 66;
		frame = new Frame(1, payload);
	}
	
	public byte getOpcode() {
		return 66;
	}
	
}
