/*
 * Builds remove requests for one item, named by category, numeric ID and protocol type. The
 * request is either a JSON command with CMD "remove" or a list of name-value pairs for the path in
 * deleteCommand. isResultOk counts a reply as success only when RESULT equals "OK"; a missing
 * RESULT counts as failure.
 */
package com.valnofen.lyt.protocol.remove;

import com.valnofen.lyt.apn.Command;
import com.valnofen.lyt.apn.InfoField2;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoveProtocol {

    
	public static JSONObject buildRemove(RemoveCategory removeCategory, int deviceId, int protType)
	{
		JSONObject command = new JSONObject();
		JSONObject param = new JSONObject();
		
		try{
			command.put("CMD", "remove");
			param.put("CATEGORY", removeCategory.getValue());
			param.put("ID", deviceId);
			param.put("TAG_PROT_TYPE", protType);
			
			command.put("PARAM", param);
		}catch(JSONException jsonExcp)
		{
			System.out.println("LytProtocol Exception: " + jsonExcp.toString());
			// Any JSONException prints a message and returns null, so callers must check for null
			// before sending.
			command = null; 
		}
		return command;
	}
	
	
	public static boolean isResultOk(JSONObject res)
	{
		boolean isOk = false;
		try {
			if(res.getString("RESULT").compareTo("OK") == 0)
				isOk = true;

		} catch (JSONException jsonExcp) {
		}
		return isOk;
	}
	
	public boolean isAsync()
	{
		return false;
	}
	
	public static String deleteCommand = Command.EHTTPCMD_14_DELETE.getPath();
	
	/**
	 * The pairs go in this order: CATEGORY, then PROT_TYPE, then ID. The ints are turned into
	 * decimal text, so ID 12 becomes "12".
	 */
	public static List buildRemoveParams(RemoveCategory removeCategory, int deviceId, int protType) {
		
		List nameValueParams = new ArrayList();
		nameValueParams.add(new BasicNameValuePair(InfoField2.CATEGORY.getValue(), removeCategory.getValue()));
		nameValueParams.add(new BasicNameValuePair(InfoField2.PROT_TYPE.getValue(), ""+protType));
		nameValueParams.add(new BasicNameValuePair(InfoField2.ID.getValue(), ""+deviceId));
		
		return nameValueParams; 	
	}
	
}
