/*
 * Holds the JSON key names for a scenario's ID and name.
 */
package com.valnofen.lyt.device3;

public class ScenarioKeys {

	public String idKey;
	public String nameKey;
}
