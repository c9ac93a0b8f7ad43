/*
 * Send command constructed with -127, which setCmdId stores as cmdId 129.
 */
package com.valnofen.protocol.command;

public class Command127 extends SendCommandBase
{

	public Command127() {
		
		super(-127);
	}

}
