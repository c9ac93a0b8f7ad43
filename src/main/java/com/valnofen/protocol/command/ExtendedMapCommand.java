/*
 * MapCommandBase subclass, so cmdId 113, that adds a flag starting at -1 and its own helper.
 */
package com.valnofen.protocol.command;

public class ExtendedMapCommand extends MapCommandBase
{
	
	protected byte flag=-1;
	
	private ExtendedMapCommandHelper helper=new ExtendedMapCommandHelper(this);
	
}
