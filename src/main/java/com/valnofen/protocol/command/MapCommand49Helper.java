/*
 * Helper holding a fixed reference to its MapCommand49 owner.
 */
package com.valnofen.protocol.command;

public class MapCommand49Helper 
{
	final MapCommand49 owner;

	protected MapCommand49Helper(MapCommand49 owner){
		this.owner=owner;
	}



}
