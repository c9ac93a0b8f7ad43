/*
 * Send command whose cmdId is 64; it adds no fields or methods.
 */
package com.valnofen.protocol.command;

public class Command64 extends SendCommandBase {

	public Command64(){
		super(64);
	}
}
