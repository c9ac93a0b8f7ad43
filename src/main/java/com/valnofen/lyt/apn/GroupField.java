/*
 * Keys public_code and category for group requests; getValue returns a new String copy.
 */
package com.valnofen.lyt.apn;

public enum GroupField {

	PUBLIC_CODE("public_code"),
	CATEGORY("category");
	
	private String value;

	private GroupField(String value) {
		this.value = value;
	}

	public String getValue() {
		return new String(value);
	}
	
}
