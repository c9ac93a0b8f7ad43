/*
 * Subtype-3 command with opcode 19 whose command id is supplied by the caller; it can hold a
 * payload array.
 */
package com.valnofen.datadealer.zw.serialplugs;

public class ZwSerialPlugSendData$SendDataCommand extends ZwBaseSerialCmdPlug$ZwRemoteDeviceCommand
{
	
	public ZwSerialPlugSendData$SendDataCommand(int cmdId){
		// Stored as an unsigned byte by ZwCommand.setCmdId, so passing -123 yields cmdId 133.
		setCmdId(cmdId);
	}
	
	private byte[] payload;
	
	public byte getOpcode() {
		return 19;
	}
	
	public Object clone(){
		
		ZwSerialPlugSendData$SendDataCommand sendDataCommand = (ZwSerialPlugSendData$SendDataCommand) super.clone();
		
		// The array is copied so that changing the clone's payload leaves the original untouched;
		// a null payload stays null.
		if(sendDataCommand != null && sendDataCommand.payload != null)
			sendDataCommand.payload = (byte[]) sendDataCommand.payload.clone();
		
		return sendDataCommand;
	}
}
