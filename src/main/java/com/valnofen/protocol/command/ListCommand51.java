/*
 * Send command with cmdId 51 and a package-visible helper that references it.
 */
package com.valnofen.protocol.command;

public class ListCommand51 extends SendCommandBase
{
	
	ListCommand51Helper helper = new ListCommand51Helper(this);
	
	public ListCommand51(){
		super(51);
	}

}
