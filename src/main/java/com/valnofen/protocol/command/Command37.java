/*
 * Send command whose cmdId is 37; it adds no fields or methods.
 */
package com.valnofen.protocol.command;

public class Command37 extends SendCommandBase
{

	public Command37() {
		
		super(37);
	}

}
