/*
 * Send command with cmdId 49, an untyped entries map and a helper built with a reference to it.
 */
package com.valnofen.protocol.command;

import java.util.HashMap;

public class MapCommand49 extends SendCommandBase
{
	
	public MapCommand49(){
		
		super(49);
	}
	
	
	
	protected HashMap entries=new HashMap();
	
	private MapCommand49Helper helper=new MapCommand49Helper(this);
	
}
