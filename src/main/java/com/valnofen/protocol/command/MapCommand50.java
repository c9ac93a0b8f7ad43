/*
 * Send command with cmdId 50, an untyped entries map and a helper built with a reference to it.
 */
package com.valnofen.protocol.command;

import java.util.HashMap;

public class MapCommand50 extends SendCommandBase
{
	
	public MapCommand50(){
		
		super(50);
	}
	
	
	
	protected HashMap entries=new HashMap();
	
	private MapCommand50Helper helper=new MapCommand50Helper(this);
	
}
