/*
 * Login outcomes, each with a settable unit id that starts as "LytId". Enum constants are
 * singletons, so setAlytId changes the id for every holder of that constant.
 */
package com.valnofen.lyt.protocol.command;

public enum LoginState {
	UNKNOWN_ERROR("LytId"),
	LEVEL_USER("LytId"),
	LEVEL_ADMIN("LytId"),
	WRONG_PASSWORD("LytId"),
	NULL_PASSWORD("LytId"),
	WRONG_USER("LytId"),
	NULL_USERNAME("LytId");
	
	private String alytId;
		
	LoginState(String alytId){
		this.alytId = alytId;
	}
	
	public String getAlytId() {
		return alytId;
	}
	
	public void setAlytId(String alytId) {
		this.alytId = alytId;
	}
}
