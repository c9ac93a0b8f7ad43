package com.valnofen.lyt.device3;

import android.util.Log;

import java.sql.Timestamp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * La classe <code>RuleOutputDelay</code> memorizza l'informazione temporale inerente l'<code>OutputDelay</code>.
 */
public class RuleOutputDelay {

	/** Timestamp di inizializzazione dell'OutputDelay */
	private Timestamp time;
	/** Periodo di abilitazione del delay dell'Output */
	private long period;
	/** Stato della regola */
	private boolean state;
	/**
	 * Mirror of the fields. The setters update both the field and this object.
	 */
	private JSONObject json;
	
	/**
	 * Constructs a <code>RuleOutputDelay</code> object.
	 * @param period Periodo di abilitazione dell'Output
	 * @param state Stato della regola
	 */
	public RuleOutputDelay(long period, boolean state) {
		
		// The time is the moment of construction. Timestamp.toString writes "yyyy-mm-dd
		// hh:mm:ss.fffffffff", which Timestamp.valueOf accepts when the JSON constructor reads it
		// back.
		time = new Timestamp(System.currentTimeMillis());
		this.period = period;
		this.state = state;
		
		json = new JSONObject();
		
		try {
			json.put("TAG_OUTPUTDELAY_TIME", time.toString());
			json.put("TAG_OUTPUTDELAY_PERIOD", this.period);
			json.put("TAG_OUTPUTDELAY_STATE", this.state);
		} catch (JSONException e) {
			Log.e("LYT_RuleOutputDelayObj", "error constructing the LYT_RuleOutputDelayObj : " + e.getMessage());
		}
				
	}
	
	/**
	 * Unlike RuleInputDelay, TIME is read as a string in Timestamp.valueOf format. Any other text
	 * makes valueOf throw IllegalArgumentException, which is not caught here.
	 */
	public RuleOutputDelay(JSONObject jsonObj) {
		
		try {
			time = Timestamp.valueOf(jsonObj.getString("TAG_OUTPUTDELAY_TIME"));
			period = jsonObj.getLong("TAG_OUTPUTDELAY_PERIOD");
			state = jsonObj.getBoolean("TAG_OUTPUTDELAY_STATE");
		} catch (JSONException e) {
			Log.e("LYT_RuleOutputDelayObj", "error constructing the LYT_RuleOutputDelayObj from jsonobj : " + e.getMessage());
		}
		
		// Rebuilt from the fields rather than keeping jsonObj, so the caller's object is not
		// shared.
		json = new JSONObject();
		
		try {
			json.put("TAG_OUTPUTDELAY_TIME", time.toString());
			json.put("TAG_OUTPUTDELAY_PERIOD", period);
			json.put("TAG_OUTPUTDELAY_STATE", state);
		} catch (JSONException e) {
			Log.e("LYT_RuleOutputDelayObj", "error constructing the LYT_RuleOutputDelayObj from jsonobj : " + e.getMessage());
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
	 * Imposta il periodo di abilitazione dell'Output
	 * @param period Periodo di abilitazione
	 */
	public void setPeriod(long period) {
		this.period = period;
		
		try {
			// The field and its JSON entry are updated together.
			json.put("TAG_OUTPUTDELAY_PERIOD", period);
		} catch (JSONException e) {
			Log.e("LYT_RuleOutputDelayObj", "error when setting the LYT_RuleOutputDelayObj period : " + e.getMessage());
		}
	}
	
	/**
	 * Imposta lo stato della regola
	 * @param state Stato della regola
	 */
	public void setState(boolean state) {
		this.state = state;
		
		try {
			json.put("TAG_OUTPUTDELAY_STATE", state);
		} catch (JSONException e) {
			Log.e("LYT_RuleOutputDelayObj", "error when setting the LYT_RuleOutputDelayObj state : " + e.getMessage());
		}
	}
	
	/**
	 * Ritorna il periodo di abilitazione dell'Output
	 * @return Periodo di abilitazione dell'Output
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
