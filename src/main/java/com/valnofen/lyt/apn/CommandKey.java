/*
 * Form parameter names category, data and public_code; getValue returns a fresh copy.
 */
package com.valnofen.lyt.apn;

public enum CommandKey {
	CATEGORY("category"),DATA("data"),PUBLIC_CODE("public_code");
	private String value;
	private CommandKey(String value){
		this.value=value;
	}
	public String getValue(){
		return new String(this.value);
	}
}
