/*
 * Eight event request keys, such as filter, event_number and timestamp; the key for MACRO_CATEGORY
 * is macrocategory, with no underscore. getValue returns a fresh copy.
 */
package com.valnofen.lyt.apn;

public enum EventField {

	CATEGORY("category"),
	FILTER("filter"),
	PUBLIC_CODE("public_code"),
	EVENT_NUMBER("event_number"),
	TIMESTAMP("timestamp"),
	DATE("date"),
	MACRO_CATEGORY("macrocategory"),
	ENTITY("entity");
	
	private String value;

	private EventField(String value) {
		this.value = value;
	}

	public String getValue() {
		return new String(value);
	}
	
}
