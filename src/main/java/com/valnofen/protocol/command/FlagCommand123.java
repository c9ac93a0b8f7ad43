/*
 * Send command constructed with -123, stored as cmdId 133. It holds a flag, an untyped map and a
 * helper that references it.
 */
package com.valnofen.protocol.command;

import java.util.HashMap;

public class FlagCommand123 extends SendCommandBase
{
	
	protected byte flag;
	
	public FlagCommand123() {
		super(-123);
	}
	
	private FlagCommand123Helper helper=new FlagCommand123Helper(this);
	protected HashMap entries=new HashMap();

	public boolean equals(Object o){
		// Matches only FlagCommand123 instances with the same flag that also pass
		// SendCommandBase.equals; entries are not compared.
		return o instanceof FlagCommand123?(((FlagCommand123)o).flag==flag && super.equals(o)):false;
	}

}
