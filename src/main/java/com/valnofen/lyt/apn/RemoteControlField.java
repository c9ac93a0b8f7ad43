/*
 * REMOTECONTROL maps to remote_control_obj, alongside public_code; getValue returns a fresh String
 * copy.
 */
package com.valnofen.lyt.apn;

public enum RemoteControlField {

	REMOTECONTROL("remote_control_obj"),
	PUBLIC_CODE("public_code");
	
	private String value;

	private RemoteControlField(String value) {
		this.value = value;
	}

	public String getValue() {
		return new String(value);
	}
}
