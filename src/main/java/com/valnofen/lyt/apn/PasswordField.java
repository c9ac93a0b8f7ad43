/*
 * Field names local_password, new_password, password_type and public_code; getValue returns a
 * fresh copy on each call.
 */
package com.valnofen.lyt.apn;

public enum PasswordField {
LOCAL_PASSWORD("local_password"),NEW_PASSWORD("new_password"),PASSWORD_TYPE("password_type"),PUBLIC_CODE("public_code");
	private PasswordField(String value){
		this.value=value;
	}
	public String getValue(){
		return new String(this.value);
	}
	private String value;
}
