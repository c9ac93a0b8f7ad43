/*
 * Local-device command with opcode 32 that prebuilds a frame with id 1 and a two-byte payload. It
 * also keeps home and node id values for toString.
 */
package com.valnofen.datadealer.zw.serialplugs;

import com.valnofen.frame.Frame;

public class ZwSerialPlugMemryGetId$MemGetIdCommand extends ZwBaseSerialCmdPlug$ZwLocalDeviceSerialCommand
{
	private Frame frame;
	{
		byte[] payload = new byte[2];
		// The second payload byte repeats the opcode and the first stays 0; this initializer runs
		// after the base constructors, so frame is null while they run.
		payload[1] = (byte) 32;
		frame = new Frame(1, payload);
	}
	
	private int homeId;
	private int nodeId;
	
	public ZwSerialPlugMemryGetId$MemGetIdCommand(){
		super();
		
		
	}
	
	public byte getOpcode() {
		return 32;
	}
	
	public String toString(){
		return super.toString() + " homeId:" + homeId + " nodeId:" + nodeId;
	}
	
}
