package com.valnofen.datadealer.zw.serialplugs;

public class ZwSerialPlugRemoveNode$RemoveNodeCommand extends ZwBaseSerialCmdPlug$ZwLocalDeviceSerialCommand
{
	private byte status;
	
	private byte nodeId;
	
	private byte[] nodeInfo = new byte[3];
	
	public byte getOpcode() {
		
		return 75;
	}
	
	public String toString(){
		// Bytes print signed here: a node id of 200 shows as -56.
		return super.toString() + " status:" + status + " nodeId:" + nodeId;
	}
}
