/*
 * Helper that keeps its owner both as the inherited MapCommand50 reference and as a field typed
 * ExtMapCommand50.
 */
package com.valnofen.protocol.command;

public class ExtMapCommand50Helper extends MapCommand50Helper
{
	final ExtMapCommand50 owner3;
	
	protected ExtMapCommand50Helper(ExtMapCommand50 owner3){
		super(owner3);
		this.owner3=owner3;
	}

}
