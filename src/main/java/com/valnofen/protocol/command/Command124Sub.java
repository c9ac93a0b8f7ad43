/*
 * Subclass of Command124 that adds nothing, so it also has cmdId 132.
 */
package com.valnofen.protocol.command;

public class Command124Sub extends Command124
{

	public Command124Sub() {
		
		super();
	}

}
