/*
 * Keys public_code and category for catalog requests; getValue returns a new String on each call.
 */
package com.valnofen.lyt.apn;

public enum CatalogField {

	PUBLIC_CODE("public_code"),
	CATEGORY("category");
	
	private String value;

	private CatalogField(String value) {
		this.value = value;
	}

	public String getValue() {
		return new String(value);
	}
	
}
