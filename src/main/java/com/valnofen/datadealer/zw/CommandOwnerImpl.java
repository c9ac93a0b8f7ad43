/*
 * Holds a fixed back-reference to the ZwCommand that created it as its owner.
 */
package com.valnofen.datadealer.zw;

class CommandOwnerImpl implements CommandOwner
{
	final ZwCommand owner;
	
	CommandOwnerImpl(ZwCommand owner){
		this.owner = owner;
	}
}
