package com.valnofen.lyt.device3;

import android.util.Log;

import java.sql.Timestamp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class <code>RuleVoiceless</code> memorizza l'informazione temporale inerente il <code>Voiceless</code>.
 */
public class RuleVoiceless {
	
	/** Timestamp di inizializzazione del Voiceless */
	private Timestamp time;
	/** Period of Voiceless enablement */
	private long period;
	/** Status of the rule*/
	private boolean state;
	/**
	 * Mirror of the fields. The setters write through to it.
	 */
	private JSONObject json;

	/**
	 * Constructs a <code>RuleVoiceless</code> object.
	 * @param period Period of voiceless enablement
	 * @param state Status of the rule
	 */
	public RuleVoiceless(long period, boolean state) {
		
		// The time is the moment of construction. Its toString form is what Timestamp.valueOf
		// parses in the JSON constructor.
		time = new Timestamp(System.currentTimeMillis());
		this.period = period;
		this.state = state;

		json = new JSONObject();
		try {
			json.put("TAG_VOICELESS_TIME", time.toString());
			json.put("TAG_VOICELESS_PERIOD", this.period);
			json.put("TAG_VOICELESS_STATE", this.state);
		} catch (JSONException e) {
			Log.e("LYT_VoicelessObj", "error constructing the LYT_VoicelessObj : " + e.getMessage());
		}
		
	}
	
	/**
	 * TIME must be in Timestamp.valueOf form ("yyyy-mm-dd hh:mm:ss[.f...]"). valueOf throws
	 * IllegalArgumentException otherwise, and that exception is not caught here.
	 */
	public RuleVoiceless(JSONObject jsonObj) {
		
		try {
			time = Timestamp.valueOf(jsonObj.getString("TAG_VOICELESS_TIME"));
			period = jsonObj.getLong("TAG_VOICELESS_PERIOD");
			state = jsonObj.getBoolean("TAG_VOICELESS_STATE");
		} catch (JSONException e) {
			Log.e("LYT_VoicelessObj", "error constructing the LYT_VoicelessObj from jsonobj : " + e.getMessage());
		}
		
		// A fresh object is built, so later setters never touch the caller's jsonObj.
		json = new JSONObject();
		try {
			json.put("TAG_VOICELESS_TIME", time.toString());
			json.put("TAG_VOICELESS_PERIOD", period);
			json.put("TAG_VOICELESS_STATE", state);
		} catch (JSONException e) {
			Log.e("LYT_VoicelessObj", "error constructing the LYT_VoicelessObj from jsonobj : " + e.getMessage());
		}

	}
	
	/**
	 * Get the JSON Object describing the rule
	 * @return the rule description
	 */
	public JSONObject getJson() {
		return json;
	}
	
	/**
	 * Set the period of Voiceless enablement
	 * @param period Voiceless's period
	 */
	public void setPeriod(long period) {
		this.period = period;
		try {
			// The field and its JSON entry are updated together so getJson stays consistent.
			json.put("TAG_VOICELESS_PERIOD", this.period);
		} catch (JSONException e) {
			Log.e("LYT_VoicelessObj", "error when setting the LYT_VoicelessObj period: " + e.getMessage());
		}
	}
	
	/**
	 * Set the rule state
	 * @param state Rule status
	 */
	public void setState(boolean state) {
		this.state = state;
		
		try {
			json.put("TAG_VOICELESS_STATE", this.state);
		} catch (JSONException e) {
			Log.e("LYT_VoicelessObj", "error when setting the LYT_VoicelessObj state: " + e.getMessage());
		}
	}
	
	/**
	 * Get the period of Voiceless enablement
	 * @return Period of Voiceless enablement
	 */
	public long getPeriod() {
		return period;
	}
	
	/**
	 * Get the rule status
	 * @return The rule status
	 */
	public boolean getState() {
		return state;
	}
	
}
