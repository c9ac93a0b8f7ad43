/*
 * Login field names, including protocol_version; getValue returns a new String copy each call.
 */
package com.valnofen.lyt.apn;

public enum  LoginField{
	USERNAME("username"),PASSWORD("password"),
	PUBLIC_CODE("public_code"),
	PROTOCOL_VERSION("protocol_version")
	;
	private String value;
	private LoginField(String value){
		this.value=value;
	}
	public String getValue(){
		return new String(this.value);
	}
}
