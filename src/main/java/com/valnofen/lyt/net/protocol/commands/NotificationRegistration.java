/*
 * Registers a device's notification token with the server and reads the reply. createRequest posts
 * the token and the device type. parseResponse turns the JSON reply into a SimpleResult.
 */
package com.valnofen.lyt.net.protocol.commands;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationRegistration {
	
    private String error;
    private String deviceType;
    private String token;
	
    
	public NotificationRegistration(String deviceType, String token) {
        this.deviceType = deviceType;
		this.token = token;
	}
	
	public SimpleResult parseResponse(JSONObject json) {
	    // Stays null for any reply other than RESULT "success", including a missing RESULT, so
	    // callers must treat null as failure.
	    SimpleResult ret = null;
	    try 
	    {
	        if (json.getString("RESULT").compareTo("success") == 0)
	        {
	                // Picks the constant whose value equals OK's value; since OK is the only
	                // constant, this yields OK.
	                for (SimpleResult r:SimpleResult.values())
	                 if (r.getValue().equals(SimpleResult.OK.getValue()))
	                     ret = r;
	        }
	        else
                this.error = null;
	    }
	    catch (JSONException e) {System.out.println("LytProtocol Exception: "+ e.toString());}
	    return ret;
	}

	public HttpPost createRequest(String server) {
		HttpPost ret;
                String path = "/server/set_notification_id";
		ret = new HttpPost(server + path);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(3);
		UrlEncodedFormEntity entity;
		// The body is form-encoded as token first, then device_type.
		nameValuePairs.add(new BasicNameValuePair("token", this.token));
        nameValuePairs.add(new BasicNameValuePair("device_type", this.deviceType));
		try {
			entity = new UrlEncodedFormEntity(nameValuePairs);
			ret.setEntity(entity);
		} catch (UnsupportedEncodingException e) {
			// An encoding failure gives a null request.
			ret = null;
		}

		return ret;
	}
}
