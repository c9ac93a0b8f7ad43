/*
 * Subclass that adds nothing and keeps cmdId 133 and the flag-based equals.
 */
package com.valnofen.protocol.command;

public class FlagCommand123Sub extends FlagCommand123 {

	public FlagCommand123Sub() {
		super();
	}

}
