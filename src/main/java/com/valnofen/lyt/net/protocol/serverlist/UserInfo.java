/*
 * Holds a username and converts it to and from JSON objects keyed "USERNAME". parseList builds a
 * list from a JSON array, and toJson writes one object back.
 */
package com.valnofen.lyt.net.protocol.serverlist;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
	
	String username;
	
	public UserInfo(String username)
	{
		this.username = username;
	}
	
	static public ArrayList<UserInfo> parseList (JSONArray jArray)
	{
		ArrayList<UserInfo> ret=null;
	
		// A null array gives null, and any array gives a list, which may be empty.
		if (jArray != null)
		{
			ret = new ArrayList<UserInfo>();

		    for (int i=0; i < jArray.length(); i++)
		    {
		          // Entries that are not objects or lack USERNAME are dropped without notice.
		          try {
		                  JSONObject oneObject = jArray.getJSONObject(i);
		                  UserInfo user = new UserInfo (oneObject.getString("USERNAME"));
		                  ret.add(user);                  
		              } catch (JSONException e) {
		              }
		    }
		}
		
		return ret;
	}
	
	public JSONObject toJson ()
	{
		JSONObject json = new JSONObject();
		// A null username is written as an empty string, so the output always has the key.
		if (this.username != null)
        	try {json.put("USERNAME", this.username);} catch (JSONException e) {}
        else
        	try {json.put("USERNAME", "");} catch (JSONException e) {};
        return json;
	}
}
