/*
 * Subclass of MapCommand50, so cmdId 50, that adds an index and a second helper. equals requires a
 * matching index before the inherited id, method and sequence checks.
 */
package com.valnofen.protocol.command;

public class ExtMapCommand50 extends MapCommand50
{
	
	protected int index;
	
	private ExtMapCommand50Helper helper2=new ExtMapCommand50Helper(this);


	public boolean equals(Object o){
		return o instanceof ExtMapCommand50?(((ExtMapCommand50)o).index==index && super.equals(o)):false;
	}

	
	
}
