/*
 * Send command constructed with -100, stored as cmdId 156. It holds a flag, an untyped map and a
 * helper that references it.
 */
package com.valnofen.protocol.command;

import java.util.HashMap;

public class FlagMapCommand extends SendCommandBase
{
	
	protected byte flag;
	
	protected HashMap entries=new HashMap();
	
	public FlagMapCommand() {
		
		super(-100);
	}

	private FlagMapCommandHelper helper=new FlagMapCommandHelper(this);
	
	public boolean equals(Object o){
		// Matches only FlagMapCommand instances with the same flag that also pass
		// SendCommandBase.equals; entries are not compared.
		return o instanceof FlagMapCommand?(((FlagMapCommand)o).flag==flag && super.equals(o)):false;
	}

}
