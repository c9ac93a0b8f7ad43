/*
 * Send command whose cmdId is 98; it adds no fields or methods.
 */
package com.valnofen.protocol.command;

public class Command98 extends SendCommandBase
{

	public Command98() {
		
		super(98);
		
	}

}
