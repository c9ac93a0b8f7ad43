/*
 * Builds a POST that adds, searches for or deletes a guest, taking the endpoint from the
 * GuestAction given at construction. Every action sends the same two form fields, public_code and
 * username. Error codes in the reply are read through the inherited parseErrorCode.
 */
package com.valnofen.lyt.net.protocol.commands;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

public class GuestRequest extends ResponseParser {
	
	private String publicCode;
    private GuestAction action;
	private String username;
	
	public GuestRequest (String publicCode, String username, GuestAction action) {
		this.publicCode = publicCode;
		this.username = username;
        this.action = action;
	}
	
	public HttpPost createRequest(String server) {
        String path = "";
		HttpPost ret;
        switch (action)
        {
            case ADD:
                path = "/server/add_guest";
                break;
            case SEARCH:
                path = "/server/search_guest";
                break;
            case DELETE:
                path = "/server/delete_guest";
                break;                
        }
		ret = new HttpPost(server + path);
        
		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
		nameValuePairs.add(new BasicNameValuePair("public_code", this.publicCode));
		nameValuePairs.add(new BasicNameValuePair("username", this.username));
		UrlEncodedFormEntity entity;
		try {
			entity = new UrlEncodedFormEntity(nameValuePairs);
			ret.setEntity(entity);
		} catch (UnsupportedEncodingException e) {
			// An encoding failure gives a null request instead of one with no body.
			ret = null;
		}

		return ret;

	}



}
