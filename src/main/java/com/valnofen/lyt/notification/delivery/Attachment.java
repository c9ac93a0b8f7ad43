package com.valnofen.lyt.notification.delivery;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * rappresentazione di un file allegato ad una mail
 * 
 */
public class Attachment {

	private String type;
	private String id;
	private String data;

	/**
	 * A null field is left out of the result, because org.json put with a null value removes the
	 * key.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject jo = new JSONObject();
		jo.put("TYPE", type);
		jo.put("ID", id);
		jo.put("DATA", data);
		return jo;
	}
}
