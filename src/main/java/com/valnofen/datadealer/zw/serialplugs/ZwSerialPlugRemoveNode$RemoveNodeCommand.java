/*
 * Local-device command with opcode 74's neighbour value 75 as its cmdId. It carries a status byte,
 * a node id and a three-byte node info buffer.
 */
package com.valnofen.datadealer.zw.serialplugs;

import com.valnofen.util.ByteUtil;

public class ZwSerialPlugRemoveNode$RemoveNodeCommand extends ZwBaseSerialCmdPlug$ZwLocalDeviceSerialCommand
{
	private byte status;
	
	private byte nodeId;
	
	private byte[] nodeInfo = new byte[3];
	
	public byte getOpcode() {
		
		return 75;
	}
	
	public String toString(){
		// status prints signed and nodeId unsigned, so a byte of -2 shows as -2 and 254
		// respectively.
		return super.toString() + " status:" + status + " nodeId:" + ByteUtil.toUnsigned(nodeId);
	}
}
