/*
 * Send command whose cmdId is 48; it adds no fields or methods.
 */
package com.valnofen.protocol.command;

public class Command48 extends SendCommandBase
{

	public Command48() {
		
		super(48);
	}

}
