/*
 * Send command whose cmdId is 32; it adds no fields or methods.
 */
package com.valnofen.protocol.command;

public class Command32 extends SendCommandBase
{

	public Command32() {
		
		super(32);
	}

}
