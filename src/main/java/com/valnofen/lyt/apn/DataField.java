/*
 * Keys category, data and public_code; getValue returns a fresh String copy of the key.
 */
package com.valnofen.lyt.apn;

public enum DataField{
	
	CATEGORY("category"),
	DATA("data"),
	PUBLIC_CODE("public_code");

	private String value;

	private DataField(String value) {
		this.value = value;
	}

	public String getValue() {
		return new String(value);
	}

}
