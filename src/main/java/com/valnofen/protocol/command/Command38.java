/*
 * Send command whose cmdId is 38; it adds no fields or methods.
 */
package com.valnofen.protocol.command;

public class Command38 extends SendCommandBase {

	public Command38(){
		super(38);
	}
}
