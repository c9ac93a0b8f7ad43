/*
 * Extracts the TAG_IMG string from a live reply when RESULT is "OK", returning null otherwise.
 */
package com.valnofen.lyt.h.liveresponse;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveResponseParser {

	public static String parseTagImage(JSONObject response){
		String image = null;
		
		try{
			if (response.getString("RESULT").compareTo("OK") == 0)
			{
				image = response.getString("TAG_IMG");
			}
		}
		catch (JSONException e)
		{
			// A JSON error is logged and yields null, just like a non-OK reply.
			Log.e("LIVE RESPONSE", e.getMessage());
		}
		
		return image;
	}
}
