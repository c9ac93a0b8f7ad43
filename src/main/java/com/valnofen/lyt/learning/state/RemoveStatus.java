/*
 * Parses a hue removal status reply into a state with its progress and outcome. Only REMOVING
 * reads a percentage and only REMOVE_DONE reads the removed flag; other states keep the defaults 0
 * and false.
 */
package com.valnofen.lyt.learning.state;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoveStatus{
	RemoveState state;
	int percentage=0;
	boolean removed=false;

	public static RemoveStatus parse(JSONObject jSON) {
		RemoveStatus rs = new RemoveStatus();
		try {
			rs.state = RemoveState.fromLabel(jSON.getString("HUE_STATE_MACHINE"));
			if(rs.state==null){
				// An unknown state label is thrown as a JSONException so it reaches the single
				// null return below.
				throw new JSONException("");
			}
			if(rs.state==RemoveState.REMOVING){
				// A missing key here also yields null, e.g.
				// {"HUE_STATE_MACHINE":"removing","SCANNING_PERCENTAGE":40} gives REMOVING at 40,
				// but without the percentage the whole parse fails.
				rs.percentage = jSON.getInt("SCANNING_PERCENTAGE");
			}else if(rs.state==RemoveState.REMOVE_DONE){
				rs.removed = jSON.getBoolean("HUE_REMOVED");
			}
			return rs;
		} catch (JSONException e) {
		}
		return null;
	}

	public RemoveState getState() {
		return state;
	}

	public int getPercentage() {
		return percentage;
	}

	public boolean isRemoved() {
		return removed;
	}
}
