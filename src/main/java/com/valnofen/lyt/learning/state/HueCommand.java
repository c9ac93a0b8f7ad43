/*
 * Holds the hue removal sub-command labels; LearningRequests.buildRemoveCommand matches its cmd
 * string against these values.
 */
package com.valnofen.lyt.learning.state;

public enum HueCommand {

	/**
	 * Possono essere tutti mandati al dispositivo
	 */
	START_REMOVE("hue_start_remove"), 
	GET_STATUS("hue_get_status"), 
	NOCMD("");

	String value;
	
	private HueCommand(String s){
		value = new String (s);
	}
	
	public String getValue(){
		return new String(this.value);
	}

}
