/*
 * Field names prot_type, id, capability, public_code and module_info; getValue returns a fresh
 * copy.
 */
package com.valnofen.lyt.apn;

public enum InfoField {
	PROT_TYPE("prot_type"),ID("id"),CAPABILITY("capability"),PUBLIC_CODE("public_code"),MODULE_INFO("module_info");
	
	private InfoField(String value){
		this.value=value;
	}
	public String getValue(){
		return new String(this.value);
	}
	private String value;
}
