/*
 * Subtype-3 command with opcode 73 that carries a status byte, a node id and a three-byte node
 * info buffer.
 */
package com.valnofen.datadealer.zw.serialplugs;

import com.valnofen.util.ByteUtil;

public class ZwSerialPlugApplicationUpdate$ApplicationUpdateCommand extends ZwBaseSerialCmdPlug$ZwRemoteDeviceCommand
{
	private byte status;
	
	private byte nodeId;
	
	private byte[] nodeInfo = new byte[3];
	
	ZwSerialPlugApplicationUpdate$ApplicationUpdateCommand(){
		// The remote-device base does not derive the id from the opcode, so it is set here to
		// match getOpcode.
		setCmdId(73);
	}
	
	public byte getOpcode() {
		
		return 73;
	}
	
	public String toString(){
		return super.toString() + " status:" + status + " nodeId:" + ByteUtil.toUnsigned(nodeId);
	}
}
