/*
 * Names each program category by the string sent as CATEGORY. getCategoryName is package-private,
 * so only builders in this package can read it.
 */
package com.valnofen.lyt.h.program;

public enum ProgramCategory
{
	CATEGORY_RULES("rule"),
	CATEGORY_SCENARIO("scenario"),
	CATEGORY_DLINK("dlink"),
	CATEGORY_DROPCAM("dropcam");
	
	private String value;
	
	private ProgramCategory(String value)
	{
		this.value = new String(value);
	}
	
	String getCategoryName()
	{
		return new String(this.value);
	}
}
