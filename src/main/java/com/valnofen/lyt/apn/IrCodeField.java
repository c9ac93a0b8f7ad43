/*
 * IR code keys, where DEVICETYPE sends type rather than devicetype; getValue returns a fresh
 * String copy.
 */
package com.valnofen.lyt.apn;

public enum IrCodeField {

	DEVICETYPE("type"),
	BRAND("brand"),
	IRCODE("ircode"),
	CODESET("codeset"),
	PUBLIC_CODE("public_code");
	
	private String value;

	private IrCodeField(String value) {
		this.value = value;
	}

	public String getValue() {
		return new String(value);
	}
	
}
