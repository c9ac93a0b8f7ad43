/*
 * Send command constructed with -123, which setCmdId stores as cmdId 133.
 */
package com.valnofen.protocol.command;

public class Command123 extends SendCommandBase {

	public Command123(){
		super(-123);
	}
}
