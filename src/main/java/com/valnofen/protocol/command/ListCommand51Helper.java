/*
 * Helper holding a fixed reference to its ListCommand51 owner.
 */
package com.valnofen.protocol.command;

public class ListCommand51Helper
{
	final ListCommand51 owner;
	
	public ListCommand51Helper(ListCommand51 owner){
		this.owner = owner;
	}
}
