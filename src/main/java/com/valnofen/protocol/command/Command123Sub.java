/*
 * Subclass of Command123 that adds nothing, so it also has cmdId 133.
 */
package com.valnofen.protocol.command;

public class Command123Sub extends Command123 {

	public Command123Sub() {
		super();
	}

}
