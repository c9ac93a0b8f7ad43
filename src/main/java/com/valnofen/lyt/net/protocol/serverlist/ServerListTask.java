/*
 * Builds the POST for the server list and pulls the server URLs out of the JSON reply.
 * createRequest targets a fixed PHP path. getServerUrls reads the URL field of each entry in
 * SERVERS_LIST.
 */
package com.valnofen.lyt.net.protocol.serverlist;

import java.util.ArrayList;

import com.valnofen.lyt.net.protocol.ProtocolTask;
import com.valnofen.lyt.utilities.TraceLogger;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerListTask extends ProtocolTask {
	 private TraceLogger log = new TraceLogger(ServerListTask.class);
	 
	public ArrayList<String> getServerUrls(JSONObject response) {
		JSONArray data = new JSONArray();
		JSONArray jSONArray = null;
    	// Stays null unless RESULT is "success" and SERVERS_LIST is an array. So null means
    	// failure, while an empty list means success with no servers.
    	ArrayList <String> urls = null;
		
		try {
			// A missing RESULT throws JSONException and the method returns null.
			if (response != null && response.get("RESULT").equals("success"))
			{
				data = response.getJSONArray("SERVERS_LIST");
				jSONArray = data;
			      urls = new ArrayList<String>();
			      for (int i=0; i < jSONArray.length(); i++)
			      {
			          // A bad entry, such as one with no URL, is skipped and the others are kept.
			          try {
			                  JSONObject oneObject = jSONArray.getJSONObject(i);
			                  // Pulling items from the array
			                  urls.add(oneObject.getString("URL"));
			              } catch (JSONException e) {
			            	  e.printStackTrace();	
			              }
			          }
			}		
		}
	    catch (JSONException e) {
			e.printStackTrace();
		}
		return urls;
	}

	public HttpPost createRequest(String server) {
		HttpPost post;
		String url = new String (server + "/ServerLYT/LYT_Server/LYT_Servers_List.php");
		post = new HttpPost(url);
		
		return post;
	}
}
