/*
 * Keys username and password; getValue returns a new String holding the key on each call.
 */
package com.valnofen.lyt.apn;

public enum Credentials {

	USERNAME("username"),
	PASSWORD("password");
	
	private String value;

	private Credentials(String value) {
		this.value = value;
	}

	public String getValue() {
		return new String(value);
	}
	
}
