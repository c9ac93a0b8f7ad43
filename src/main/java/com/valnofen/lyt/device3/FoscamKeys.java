/*
 * Plain holder of seven JSON key names with no defaults; each field is null until it is assigned.
 */
package com.valnofen.lyt.device3;

/**
 * JSON field names for one protocol version, filled in by FoscamDevice.getKeys.
 */
public class FoscamKeys {
	public String idKey;
	public String uidKey;
	public String nameKey;
	public String urlKey;
	public String usernameKey;
	public String passwordKey;
	public String portKey;
}
