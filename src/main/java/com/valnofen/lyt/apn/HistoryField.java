/*
 * History keys category, id, recid and previous; getValue returns a new String copy on each call.
 */
package com.valnofen.lyt.apn;

public enum HistoryField { 

	CATEGORY("category"), 
	ID("id"), 
	RECID("recid"), 
	PREVIOUS("previous");

	private String value;

	private HistoryField(String value) {
		this.value = value;
	}

	public String getValue() {
		return new String(value);
	}

}
