/*
 * Send command with cmdId 112 holding a flag byte and an untyped map.
 */
package com.valnofen.protocol.command;

import java.util.HashMap;

public class ByteMapCommand112 extends SendCommandBase
{
	
	private byte flag;
	private HashMap entries=new HashMap();
	
	public ByteMapCommand112() {
		
		super(112);
	}

	
	public boolean equals(Object o){
		// Equal only to another ByteMapCommand112 with the same flag that also passes
		// SendCommandBase.equals; the map is not compared.
		return o instanceof ByteMapCommand112?(((ByteMapCommand112)o).flag==flag && super.equals(o)):false;
	}

}
