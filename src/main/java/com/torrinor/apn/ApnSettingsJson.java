/*
 * Wraps an APN record or an APN name in a command object with an ACTION field. The four public
 * methods differ only in the action and in where the payload goes: under APN as the record's own
 * JSON, or under APN_NAME as the bare name. One lazily created instance is shared, and it holds no
 * state, so every caller gets the same result for the same input.
 */
package com.torrinor.apn;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the apn_command sent to set_data_connection_apn: the action (add, update, select or
 * delete) with the APN record, or with just its name.
 */
public class ApnSettingsJson {

	private static ApnSettingsJson instance;

	public static synchronized ApnSettingsJson getInstance() {
		if (instance == null)
			instance = new ApnSettingsJson();
		return instance;
	}

	/** A new APN. */
	public JSONObject toJson(ApnSettings settings) {
		return command("add", "APN", settings.toJson());
	}

	/** An existing APN replaced by this one. */
	public JSONObject toJsonExtra(ApnSettings settings) {
		return command("update", "APN", settings.toJson());
	}

	/** The APN of this name becomes the one in use. */
	public JSONObject nameToJson(String name) {
		return command("select", "APN_NAME", name);
	}

	/** The APN of this name is deleted. */
	public JSONObject nameToJsonExtra(String name) {
		return command("delete", "APN_NAME", name);
	}

	/**
	 * Each call builds a fresh object, so returned commands never share state with one another.
	 */
	private JSONObject command(String action, String key, Object value) {
		JSONObject json = new JSONObject();
		try {
			json.put("ACTION", action);
			json.put(key, value);
		} catch (JSONException e) {
		}
		return json;
	}
}
