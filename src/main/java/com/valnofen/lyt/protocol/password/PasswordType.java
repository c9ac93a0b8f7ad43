/*
 * Password kinds, each with the PASSWORD_TYPE text it sends; getValue is visible only inside this
 * package.
 */
package com.valnofen.lyt.protocol.password;

public enum PasswordType {
	PWD_MASTER	("master"),
	PWD_LOCAL	("local");
	
	private String value;
	
	private PasswordType(String value)
	{
		this.value = value;
	}
	
	String getValue()
	{
		return new String(value);
	}
}
