/*
 * Wraps one event read from JSON as a description and a timestamp. A missing key or an unparsable
 * date resets both fields together to an empty string and the epoch, so a half-filled record is
 * never kept.
 */
package com.valnofen.lyt.notification;

import java.text.ParseException;
import java.util.Date;

import com.valnofen.lyt.device2.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class EventRecord {
	Date timestamp;
	String description;
	public EventRecord(JSONObject jv) {
		description = "";
		timestamp = new Date(0);
		if (jv != null) {
			try {
				description = jv .getString("DESCRIPTION");
				timestamp = DateUtils.parseDate(jv
						.getString("TIMESTAMP"));
			} catch (JSONException e) {
				description = "";
				timestamp = new Date(0);
			} catch (ParseException e) {
				description = "";
				timestamp = new Date(0);
			}
		}
	}

	public Date getTimestamp() {
		return timestamp;
	}
	
	public String getDescription(){
		return new String(description);
	}
}
