/*
 * Summary keys public_code and category; getValue returns a fresh String copy of the key.
 */
package com.valnofen.lyt.apn;

public enum SummaryField{

	PUBLIC_CODE("public_code"),
	CATEGORY("category");
	
	private String value;

	private SummaryField(String value) {
		this.value = value;
	}
	
	public String getValue() {
		return new String(value);
	}

}
