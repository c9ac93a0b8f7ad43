/*
 * Capability of type SET_N_VALUES, labelled "Output". It stores the given array under
 * TAG_SET_N_VALUES_ARRAY in the inherited json and exposes only that entry through getJson.
 */
package com.valnofen.lyt.commands;

import com.valnofen.lyt.device3.Capability;
import com.valnofen.lyt.device3.CapabilityType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Capability that holds an array of values to set
 */

public class SetNValuesCommand extends Capability {
	
	public SetNValuesCommand(JSONArray jsonArray) throws JSONException {
		super("Output",CapabilityType.SET_N_VALUES);
		this.validateComparison(jsonArray);
		
	}

	
	@Override
	public JSONObject getJson() {
		JSONObject values = new JSONObject();
		try {
			values.put("TAG_SET_N_VALUES_ARRAY", this.json.getJSONArray("TAG_SET_N_VALUES_ARRAY"));
		}
		catch(JSONException e) {
		}
		return values;
	}
	
	/**
	 * Returns true once a non-null array is stored. A null array leaves json unchanged and returns
	 * false. The constructor ignores the result.
	 */
	public boolean validateComparison( JSONArray jsonArray ) {
		boolean isInvalid = false;
		if(jsonArray!=null) {
		try {
			this.json.put("TAG_SET_N_VALUES_ARRAY", jsonArray);	
		}catch(JSONException e) {}
		isInvalid = true;
		}
		return isInvalid;
	} 

}
