/*
 * Request keys public_code and alyt_name; getValue hands back a new String copy on each call.
 */
package com.valnofen.lyt.apn;

public enum AlytField {

	PUBLIC_CODE("public_code"),
	ALYT_NAME("alyt_name");
	
	private String value;

	private AlytField(String value) {
		this.value = value;
	}

	public String getValue() {
		return new String(value);
	}
	
}
