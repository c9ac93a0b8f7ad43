/*
 * Supplies the default_values name and description, and copies a map of default values into a
 * JSONObject under the same keys. Every key must be a String, or the cast throws
 * ClassCastException.
 */
package com.valnofen.lyt.commands;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultValues {
	
	public DefaultValues() {
	}
	
	
	public static String getName() {
		return new String("default_values");
	}
	
	public static JSONObject toJson(HashMap defaultValues){
		JSONObject values = new JSONObject();
		Iterator iterator = defaultValues.keySet().iterator();  
        while (iterator.hasNext()) {  
           String key = (String) iterator.next();
           try {
        	   // A value that put rejects is logged and skipped, so the result can hold fewer
        	   // entries than the map.
        	   values.put(key, (Object)defaultValues.get(key));
           }
           catch(JSONException e) {
        	   e.printStackTrace();
           }
        } 
		
		return values;
	}
	
	
	public static String getDescription() {
		return new String("this capabilities manage all the default values that has to be sent");
	}
	
}
