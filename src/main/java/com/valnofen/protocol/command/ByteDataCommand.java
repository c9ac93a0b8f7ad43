/*
 * Send command with cmdId 96 holding a status byte that starts at 0 and a byte array that starts
 * null.
 */
package com.valnofen.protocol.command;

public class ByteDataCommand extends SendCommandBase
{

	private byte status=0x0;
	private byte[] data=null;
	
	
	public ByteDataCommand() {
		
		super(96);
	}


}
