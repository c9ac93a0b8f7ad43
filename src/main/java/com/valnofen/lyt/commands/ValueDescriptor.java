/*
 * Describes one value parameter by name, unit, type, numeric range, step and description. toJson
 * serializes these under TAG_ keys and nests the bounds as TAG_MIN and TAG_MAX inside TAG_RANGE.
 */
package com.valnofen.lyt.commands;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Object to describe a value parameter
 * 
 */
public class ValueDescriptor {
	
	private String name;
	private String unit;
        private String type;
	/**
	 * The constructor copies the first two entries of the caller's array here, so the caller's
	 * array must hold at least two. getRange, however, returns this internal array itself.
	 */
	private double[] range = new double[2];
	private double step;
	private String description;
	
	public ValueDescriptor(String name, String unit, String type, double[] range, double step, String description) {
		this.name = name;
		this.description = description;
                this.unit = unit;
                this.type = type;
		this.range[0] = range[0];
		this.range[1] = range[1];
		this.step = step;
	}
	
	public String getName() {
		return this.name;
	}
	
	public String getUnit() {
		return this.unit;
	}
	
	public double[] getRange() {
		return this.range;
	}
	
	public double getStep() {
		return this.step;
	}
	
	/**
	 * Any JSONException is dropped, leaving a partly filled object. A null unit, type, name or
	 * description leaves its key out, because org.json's put removes a key when given null.
	 */
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		
		try {
			JSONObject rangeJson = new JSONObject();
			rangeJson.put("TAG_MIN", this.range[0]);
			rangeJson.put("TAG_MAX", this.range[1]);
			json.put("TAG_VALUE_NAME", this.name);
			json.put("TAG_DEF_DESC", this.description);
			json.put("TAG_VALUE_UNIT", unit);
                        json.put("TAG_VALUE_TYPE", type);
			json.put("TAG_RANGE", rangeJson);
			json.put("TAG_STEP", this.step);
		}
		catch (JSONException e) {}
		
		return json;
	}
}
