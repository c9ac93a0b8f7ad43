package com.valnofen.lyt.protocol.cmdinfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the CMD_INFO field of a server response.
 */
public class CmdInfoParser {
	
	/**
	 * @return the CMD_INFO value, or null if it cannot be read
	 */
	public static String getCmdInfo(JSONObject res)
	{
		String info = null;
		
		try{
			// A missing CMD_INFO gives null, but a null res throws instead.
			info = res.getString("CMD_INFO");
		}catch (JSONException jsonExcp)
		{
		}
		return info;
	}
}
