/*
 * Record keys category, id and recid; getValue returns a new String copy on each call.
 */
package com.valnofen.lyt.apn;

public enum RecordField { 

	CATEGORY("category"), 
	ID("id"), 
	RECID("recid");

	private String value;

	private RecordField(String value) {
		this.value = value;
	}

	public String getValue() {
		return new String(value);
	}

}
