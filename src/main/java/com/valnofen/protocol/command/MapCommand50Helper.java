/*
 * Helper holding a fixed reference to its MapCommand50 owner.
 */
package com.valnofen.protocol.command;

public class MapCommand50Helper 
{
	final MapCommand50 owner;

	protected MapCommand50Helper(MapCommand50 owner){
		this.owner=owner;
	}



}
