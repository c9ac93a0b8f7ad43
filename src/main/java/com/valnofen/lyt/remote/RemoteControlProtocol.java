/*
 * Wraps a whole remote-control configuration as a single form parameter for the
 * save-remote-control path held in command, and checks the RESULT field of the reply.
 */
package com.valnofen.lyt.remote;

import com.valnofen.lyt.apn.Command;
import com.valnofen.lyt.apn.RemoteControlField;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteControlProtocol {

	/*******************************************************************************************************/
	
	//attributes
	public static String command = Command.EHTTP_CMD_55_SAVE_REMOTE_CONTROL.getPath();
	
	/*******************************************************************************************************/
	
	public static List buildParams(JSONObject rcConfiguration) {
	
		List parameters = new ArrayList();
		
		// The entire configuration is serialized with toString into one value under the
		// REMOTECONTROL field name; a null configuration throws a NullPointerException here.
		parameters.add(new BasicNameValuePair(RemoteControlField.REMOTECONTROL.getValue(), rcConfiguration.toString()));
		
		return parameters;
	} //buildParams
	
	/*******************************************************************************************************/
	
	//true when the RESULT field of the response is "OK"
	public static boolean isResultOk(JSONObject receivedJSON){
		
		boolean result = false;
		try{			
			// True only for a RESULT exactly equal to "OK". A missing key ends in the swallowed
			// JSONException and returns false.
			if (receivedJSON.getString("RESULT").compareTo("OK") == 0){					
				result = true;
			}
		} catch(JSONException Ex) {}
		
		return result;
	}
	
	/*******************************************************************************************************/
}
