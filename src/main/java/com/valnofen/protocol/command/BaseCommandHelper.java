/*
 * Helper holding a fixed reference to the MapCommandBase that created it.
 */
package com.valnofen.protocol.command;

public class BaseCommandHelper {

    final MapCommandBase owner;

    protected BaseCommandHelper(MapCommandBase owner){
        this.owner=owner;
    }
	
}
