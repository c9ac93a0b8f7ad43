/*
 * Keys category, prot_type, id and public_code; getValue returns a fresh String copy of each.
 */
package com.valnofen.lyt.apn;

public enum InfoField2 {

	CATEGORY("category"),
	PROT_TYPE("prot_type"),
	ID("id"),
	PUBLIC_CODE("public_code");
	
	private String value;

	private InfoField2(String value) {
		this.value = value;
	}

	public String getValue() {
		return new String(value);
	}
	
}
