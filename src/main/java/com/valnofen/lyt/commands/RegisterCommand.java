/*
 * Names and describes the register command, and validates its single argument. The text before the
 * first colon must be an integer from 2000 to 120000, so "5000:a" passes and "1500:a" throws.
 */
package com.valnofen.lyt.commands;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Command to set a duration to record
 * 
 */
public class RegisterCommand {

	public RegisterCommand() {
	}
	
	public static String getName() {
		return new String("register");
	}

	
	public static void validate(JSONArray jsonArray) throws JSONException {
		boolean isInvalid = true;
		
		if(jsonArray!=null && jsonArray.length()==1) {
		
			String value = jsonArray.getString(0);
			// A value with no colon makes indexOf return -1, so substring throws. A non-numeric
			// prefix throws NumberFormatException.
			String valueString = value.substring(0, value.indexOf(':'));
		    int numValue = Integer.valueOf(valueString);
		
			if(numValue>=2000 && numValue<=120000) {
				isInvalid = false;
			}
		}
		
		if(isInvalid)
			throw new IllegalArgumentException("Invalid Time duration, Accepted range: 2000-120000");
	}

	
	public static String getDescription() {
		return new String("Register frames from a camera from a duration to set in miliseconds. Accepted range: 2000-120000");
	}
	
}
