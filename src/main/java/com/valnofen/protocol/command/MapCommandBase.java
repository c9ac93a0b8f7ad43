/*
 * Send command with cmdId 113 holding a state byte that starts at -1, an untyped attributes map
 * and a BaseCommandHelper.
 */
package com.valnofen.protocol.command;

import java.util.HashMap;

public class MapCommandBase extends SendCommandBase
{
	
	private byte state = -1;
	
	
	public MapCommandBase(){
		
		super(113);
	}
	
	
	
	protected HashMap attributes=new HashMap();
	
	private BaseCommandHelper helper=new BaseCommandHelper(this);
	
}
