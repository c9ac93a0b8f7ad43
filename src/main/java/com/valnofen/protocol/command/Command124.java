/*
 * Send command constructed with -124, which setCmdId stores as cmdId 132.
 */
package com.valnofen.protocol.command;

public class Command124 extends SendCommandBase
{

	public Command124() {
		
		super(-124);
	}


}
