/*
 * Helper that stores the same owner twice: as MapCommandBase in the base class and as
 * ExtendedMapCommand here.
 */
package com.valnofen.protocol.command;

public class ExtendedMapCommandHelper extends BaseCommandHelper
{
	final ExtendedMapCommand owner2;
	
	protected ExtendedMapCommandHelper(ExtendedMapCommand owner2){
		super(owner2);
		this.owner2=owner2;
	}

}
