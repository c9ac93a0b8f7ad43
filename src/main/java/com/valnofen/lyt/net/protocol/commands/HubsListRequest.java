/*
 * Builds the POST for the hub list and reports whether the JSON reply is an error reply.
 */
package com.valnofen.lyt.net.protocol.commands;

import com.valnofen.lyt.h.b.login.ServerCredentials;
import com.valnofen.lyt.net.protocol.ProtocolTask;
import com.valnofen.lyt.utilities.TraceLogger;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONException;
import org.json.JSONObject;

/** Hubs List Request.
 * Prepares the http post message and parses the result.
 *
 */
public class HubsListRequest extends ProtocolTask{
	/**
	 * logger and lastError are static, so all instances share them, and each new instance replaces
	 * the logger.
	 */
	private static TraceLogger logger;
	private static String lastError;
	
	public HubsListRequest () {
		super();
		logger = new TraceLogger (ServerCredentials.class);
	}
	
	public HttpPost createRequest(String server) {
		HttpPost ret; 
		ret = new HttpPost(server + "/server/hubs_list");	
		return ret;
	}
	
	public boolean parseResponse(JSONObject json) {
		boolean ret = false;
	try 
	{
		// Success means only that ERROR_CODE is absent; the hub data itself is not read here.
		if (!json.has("ERROR_CODE"))
			ret = true;
		else
		{
			// If ERROR_CODE is present but ERROR_MESSAGE is not, the JSONException below is caught
			// and the result stays false.
			lastError = json.getString("ERROR_MESSAGE");
			logger.logInfo("LytProtocol Exception: "+ lastError);	
		}
	}
	catch (JSONException e){System.out.println("LytProtocol Exception: "+ e.toString());}
			
		return ret;
	}
}
