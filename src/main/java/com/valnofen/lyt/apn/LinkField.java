/*
 * Two keys, category and id; getValue returns a new String copy.
 */
package com.valnofen.lyt.apn;

public enum LinkField{

	CATEGORY("category"), ID("id");
	
	private String value;

	private LinkField(String value) {
		this.value = value;
	}

	public String getValue() {
		return new String(value);
	}

}
