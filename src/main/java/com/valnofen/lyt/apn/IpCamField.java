/*
 * IP_CAM_LIST maps to ipcam_list, alongside public_code; getValue returns a new String copy.
 */
package com.valnofen.lyt.apn;

public enum IpCamField {

	IP_CAM_LIST("ipcam_list"),
	PUBLIC_CODE("public_code");
	
	private String value;

	private IpCamField(String value) {
		this.value = value;
	}

	public String getValue() {
		return new String(value);
	}
	
}
