/*
 * Frame request keys category, id, frame, interval and duration; getValue returns a fresh String
 * copy.
 */
package com.valnofen.lyt.apn;

public enum FrameField{

	CATEGORY("category"),
	ID("id"),
	FRAME("frame"),
	INTERVAL("interval"),
	DURATION("duration");
	
	private String value;

	private FrameField(String value) {
		this.value = value;
	}

	public String getValue() {
		return new String(value);
	}

}
