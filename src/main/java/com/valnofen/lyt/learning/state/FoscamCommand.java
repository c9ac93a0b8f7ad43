/*
 * Lists the camera learning sub-command labels; getValue returns a new String copy of the label,
 * so callers never share the stored instance.
 */
package com.valnofen.lyt.learning.state;

public enum FoscamCommand {

	/**
	 * Possono essere tutti mandati al dispositivo
	 */
	START_LEARNING("foscam_start_learning"), 
	GET_STATUS("foscam_get_status"), 
	SAVE_FOSCAMS("foscam_add"), 
	STOP("foscam_stop"), 
	NOCMD("");

	String value;
	
	private FoscamCommand(String s){
		value = new String (s);
	}
	
	public String getValue(){
		return new String(this.value);
	}

}
