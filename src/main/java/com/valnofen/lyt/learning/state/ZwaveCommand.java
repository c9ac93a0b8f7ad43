/*
 * Lists Z-Wave sub-command labels. STOP, STOP_LEARNING and STOP_REMOVING all carry "zw_stop", so
 * code that must tell them apart compares constants, not values.
 */
package com.valnofen.lyt.learning.state;

public enum ZwaveCommand {

	/**
	 * Possono essere tutti mandati al dispositivo
	 */
	START_LEARNING("zw_start_learning"), 
	START_REMOVING("zw_start_removing"),
	STOP("zw_stop"),
	STOP_LEARNING("zw_stop"), 
	STOP_REMOVING("zw_stop"),
	GET_STATUS("zw_get_status"), 
	NOCMD("");

	String value;
	
	private ZwaveCommand(String s){
		value = new String (s);
	}
	
	public String getValue(){
		return new String(this.value);
	}

}
