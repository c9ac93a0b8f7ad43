/*
 * Target keys category and public_code; getValue returns a new String copy on each call.
 */
package com.valnofen.lyt.apn;

public enum TargetField {

	CATEGORY("category"),
	
	PUBLIC_CODE("public_code");
	
	private String value;

	private TargetField(String value) {
		this.value = value;
	}

	public String getValue() {
		return new String(value);
	}
	
}
