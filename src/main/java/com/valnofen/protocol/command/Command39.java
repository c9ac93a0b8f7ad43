/*
 * Send command whose cmdId is 39; it adds no fields or methods.
 */
package com.valnofen.protocol.command;

public class Command39 extends SendCommandBase {

	public Command39(){
		super(39);
	}
}
