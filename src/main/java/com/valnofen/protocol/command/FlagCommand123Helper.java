/*
 * Helper holding a fixed reference to its FlagCommand123 owner.
 */
package com.valnofen.protocol.command;

public class FlagCommand123Helper 
{
	final FlagCommand123 owner;

	protected FlagCommand123Helper(FlagCommand123 owner){
		this.owner=owner;
	}



}
