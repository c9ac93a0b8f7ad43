/*
 * Holds static request paths and fixed seven-entry tables of mode names, default temperatures and
 * timestamps for device settings, and pulls the CMD_INFO payload out of a response. The three
 * string arrays all have seven slots, so one index from 0 to 6 reaches an entry in each. The
 * static state is package-visible and never reassigned here.
 */
package com.valnofen.lyt.battery;

import com.valnofen.lyt.apn.Command;
import com.valnofen.lyt.device3.Comparison;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceSettings {

	
	/**********************************************************************************************************/
	public static String progCommand = Command.EHTTPCMD_03_GET_PROG.getPath();
	public static String batteryCommand = Command.EHTTP_CMD_25_GET_BATTERY_STATUS.getPath();
	
	/**********************************************************************************************************/
	
	static String defaultTemperatures[] = {
		null,
		"18.5",
		null,
		"30",
		null,
		null,
		null
	};
	
	/**
	 * "manual" sits at both index 1 and index 3, so a mode name alone does not pick out a single
	 * slot.
	 */
	static String modeNames[] = {
		"hg",
		"manual",
		"away",
		"manual",
		"program",
		"max",
		"off"
	};
	
	
	static String timestamps[] = {
		null,
		"1470149600",
		null,
		"1470149600",
		null,
		"1470149600",
		null
	};	

	
	static int programIndex = 0;
	
	static String fanSpeeds[] = {"15","30","20","25"};
	
	/**
	 * Index 0 holds the greater-than symbol and index 1 the lesser-than symbol, both read from
	 * Comparison when the class loads.
	 */
	static String operatorNames[] = {Comparison.GREATER_THAN.symbol
			,Comparison.LESSER_THAN.symbol};
	
	static int operatorIndex = 0;
	
	/**********************************************************************************************************/
	
	public static JSONObject getCmdInfo(JSONObject receivedJSON){
		JSONObject cmdInfo = null;
		try{
			// Only a RESULT equal to "OK" (case-sensitive) reaches CMD_INFO. Another value, a
			// missing key, or a CMD_INFO that is not an object all leave cmdInfo null, because the
			// JSONException is swallowed.
			if (receivedJSON.getString("RESULT").compareTo("OK") == 0){
				cmdInfo = receivedJSON.getJSONObject("CMD_INFO");
			} 
		} catch(JSONException Ex) {}
		
		return cmdInfo;
	}
	
	
	/**********************************************************************************************************/
	
	
}
