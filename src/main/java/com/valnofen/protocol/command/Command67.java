/*
 * Send command whose cmdId is 67; it adds no fields or methods.
 */
package com.valnofen.protocol.command;

public class Command67 extends SendCommandBase {

	public Command67(){
		super(67);
	}
}
