/*
 * Holds the two JSON key names that getKeys picks per protocol version.
 */
package com.valnofen.lyt.device3;

public class OnboardKeys {
	public String idKey;
	
	public String nameKey;

}
