/*
 * State keys category, state, id and public_code; getValue returns a new String copy.
 */
package com.valnofen.lyt.apn;

public enum StateField {

	CATEGORY("category"),
	STATE("state"),
	ID("id"),
	PUBLIC_CODE("public_code");
	
	private String value;

	private StateField(String value) {
		this.value = value;
	}

	public String getValue() {
		return new String(value);
	}
	
}
