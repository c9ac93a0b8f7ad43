/*
 * Send command constructed with -128, which setCmdId stores as cmdId 128.
 */
package com.valnofen.protocol.command;

public class Command128 extends SendCommandBase
{

	public Command128() {
		
		super(-128);
	}

}
