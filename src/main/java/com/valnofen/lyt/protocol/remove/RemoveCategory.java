/*
 * Categories a remove request can target, each with the text sent as CATEGORY. getValue is
 * package-private, so only the remove package reads these strings.
 */
package com.valnofen.lyt.protocol.remove;

public enum RemoveCategory {
	CATEGORY_DEVICE				("device"),
	CATEGORY_RULE				("rule"),
	CATEGORY_SCENARIO			("scenario"),
	CATEGORY_FOSCAM				("ipcam_type_1"),
	CATEGORY_DLINK				("dlink"),
	CATEGORY_BLUETOOTH			("bluetooth"),
	CATEGORY_IR_REMOTE_CONTROL	("ir_remote_control"),
	CATEGORY_RECORDS			("records"),
	CATEGORY_DROPCAM			("dropcam");

	
	private String value;
	private RemoveCategory(String value)
	{
		this.value = new String(value);
	}
	
	String getValue()
	{
		return new String(value);
	}
}
