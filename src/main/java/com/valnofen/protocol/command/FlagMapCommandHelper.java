/*
 * Helper holding a fixed reference to its FlagMapCommand owner.
 */
package com.valnofen.protocol.command;

public class FlagMapCommandHelper 
{
	final FlagMapCommand owner;

	protected FlagMapCommandHelper(FlagMapCommand owner){
		this.owner=owner;
	}



}
