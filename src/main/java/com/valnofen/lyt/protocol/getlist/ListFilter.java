/*
 * Filter choices for a get_list request, each carrying the text sent as the FILTER value; getValue
 * returns a new copy of that string.
 */
package com.valnofen.lyt.protocol.getlist;

public enum ListFilter {
	FILTER_ALL					("all"),
	FILTER_INPUT				("input"),
	FILTER_OUTPUT				("output"),
	FILTER_LAST_N				("last_n"),
	FILTER_AFTER_TIMESTAMP		("after_timestamp"),
	FILTER_DATE					("date"),
	FILTER_TWO_DATES			("2 dates"),
	FILTER_DEVICE_TYPE			("entity"),
	FILTER_MACRO_CATEGORY		("macro_category");
	
	
	private String value;
	private ListFilter(String value)
	{
		this.value = value;
	}
	
	public String getValue()
	{
		return new String(value);
	}
}
