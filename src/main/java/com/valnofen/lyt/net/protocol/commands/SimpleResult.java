/*
 * A result type with a single constant, OK, whose value is the string "ok".
 */
package com.valnofen.lyt.net.protocol.commands;

public enum SimpleResult {
	
	OK ("ok");
	
	private String value;
	
	
	SimpleResult (String value){
		this.value = value;
	}
	
	public String getValue(){
		// Returns a new copy of the value string on each call.
		return new String (this.value);
	}
}
