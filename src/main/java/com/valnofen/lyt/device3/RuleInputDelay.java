package com.valnofen.lyt.device3;

import android.util.Log;

import java.sql.Timestamp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * La classe <code>RuleInputDelay</code> memorizza l'informazione temporale inerente l'<code>InputDelay</code>.
 */
public class RuleInputDelay {

	/** Timestamp di inizializzazione dell'InputDelay */
	private Timestamp time;
	/** Periodo di abilitazione del delay dell'Input */
	private long period;
	/** Stato della regola */
	private boolean state;
	/** Se è previsto o meno che la regola sia eseguita */
	private boolean execute;
	/**
	 * Mirror of the fields above. The constructors and setters keep it in step, and getJson hands
	 * it out.
	 */
	private JSONObject json;
	
	/**
	 * Costruisce un'istanza di <code>RuleInputDelay</code>
	 * @param period Periodo di abilitazione dell'Input
	 * @param state Stato della regola
	 */
	public RuleInputDelay(long period, boolean state) {
		
		// There is no start time yet. It is written as JSONObject.NULL so the JSON constructor
		// reads it back as a null time.
		time = null;
		this.period = period;
		this.state = state;
		execute = false;
		
		json = new JSONObject();
		
		try {
			json.put("TAG_INPUTDELAY_TIME", JSONObject.NULL);
			json.put("TAG_INPUTDELAY_PERIOD", this.period);
			json.put("TAG_INPUTDELAY_STATE", this.state);
			json.put("TAG_INPUTDELAY_EXECUTE", execute);
		} catch (JSONException e) {
			Log.e("LYT_RuleInputDelay", "error constructing the LYT_RuleInputDelay : " + e.getMessage());
		}
		
	}
	
	/**
	 * Reads the form produced by getJson. TIME may be JSON null. If a key is missing, the rest of
	 * the try is skipped and later fields keep their defaults (0, false).
	 */
	public RuleInputDelay(JSONObject jsonObj) {
		
		try {
			
			if(jsonObj.get("TAG_INPUTDELAY_TIME") == JSONObject.NULL || jsonObj.get("TAG_INPUTDELAY_TIME") == null)
				time = null;
			else
				time = Timestamp.valueOf(jsonObj.getString("TAG_INPUTDELAY_TIME"));
			
			period = jsonObj.getLong("TAG_INPUTDELAY_PERIOD");
			
			state = jsonObj.getBoolean("TAG_INPUTDELAY_STATE");
			
			execute = jsonObj.getBoolean("TAG_INPUTDELAY_EXECUTE");
			
		} catch (JSONException e) {
			Log.e("LYT_RuleInputDelay", "error constructing the LYT_RuleInputDelay from jsonobj : " + e.getMessage());
		}

		// A new object is built from the fields, so this rule never shares the caller's jsonObj.
		json = new JSONObject();
		
		try {
			
			if(time == null)
				json.put("TAG_INPUTDELAY_TIME", JSONObject.NULL);
			else
				json.put("TAG_INPUTDELAY_TIME", time.toString());
			
			json.put("TAG_INPUTDELAY_PERIOD", period);
			
			json.put("TAG_INPUTDELAY_STATE", state);
			
			json.put("TAG_INPUTDELAY_EXECUTE", execute);
			
		} catch (JSONException e) {
			Log.e("LYT_RuleInputDelay", "error constructing the LYT_RuleInputDelay from jsonobj : " + e.getMessage());
		}
		
	}
	
	/**
	 * Get the JSON Object describing the rule
	 * @return the rule description
	 */
	public JSONObject getJson() {
		// This is the live object, not a copy. Changes made through it alter this rule's stored
		// description.
		return json;
	}
	
	/**
	 * Imposta il periodo di abilitazione dell'Input
	 * @param period Periodo di abilitazione
	 */
	public void setPeriod(long period) {
		// The field and its JSON entry are updated together so getJson stays consistent.
		this.period = period;
		
		try {
			json.put("TAG_INPUTDELAY_PERIOD", this.period);
		} catch (JSONException e) {
			Log.e("LYT_RuleInputDelay", "error when setting the LYT_RuleInputDelay period : " + e.getMessage());
		}
	}
	
	/**
	 * Imposta lo stato della regola
	 * @param state Stato della regola
	 */
	public void setState(boolean state) {
		this.state = state;
		
		try {
			json.put("TAG_INPUTDELAY_STATE", this.state);
		} catch (JSONException e) {
			Log.e("LYT_RuleInputDelay", "error when setting the LYT_RuleInputDelay state : " + e.getMessage());
		}
	}
	
	/**
	 * Ritorna il periodo di abilitazione dell'Input
	 * @return Periodo di abilitazione dell'Input
	 */
	public long getPeriod() {
		return period;
	}
	
	/**
	 * Ritorna lo stato della regola
	 * @return Stato della regola
	 */
	public boolean getState() {
		return state;
	}
	
}
