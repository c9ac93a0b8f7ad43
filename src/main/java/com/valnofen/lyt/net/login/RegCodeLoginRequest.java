/*
 * Builds a login POST that sends one registration code instead of a username and password, and
 * checks the JSON reply for success. As with the credential login, createRequest comes first and
 * parseResponse then reads the reply.
 */
package com.valnofen.lyt.net.login;

import com.valnofen.lyt.apn.ErrorCode;
import com.valnofen.lyt.apn.LytException;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RegCodeLoginRequest extends ServerRequest{

	/**
	 * Form field name under which the code is posted.
	 */
	final String paramName = "POST_REGCODE";
	String regCode;
	
	public RegCodeLoginRequest (String code) {
		this.regCode = code;
	}
	
	@Override
	public HttpPost createRequest(String server) {
		HttpPost ret;
		String url = server + "/ServerLYT/LYT_Server/LYT_Login.php";
		ret = new HttpPost(url);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
		nameValuePairs.add(new BasicNameValuePair(paramName, regCode));
		UrlEncodedFormEntity entity;
		try {
			entity = new UrlEncodedFormEntity(nameValuePairs);
			ret.setEntity(entity);
		} catch (UnsupportedEncodingException e) {
			// An encoding failure gives a null request, which the caller must check for.
			ret = null;
		}

		return ret;
	}

	@Override
	public boolean parseResponse(JSONObject json) throws LytException {
		boolean ret = false;
		try 
	    {
			// Returns true or throws WRONG_LOGIN. The message is the fixed text "Wrong Login", and
			// no description from the server is read.
			if (json.getString("RESULT").compareTo("success") == 0)
				ret = true;
			else
				throw new LytException("Wrong Login", ErrorCode.WRONG_LOGIN);
		}
    	catch (JSONException e) {throw new LytException(e.toString(), ErrorCode.WRONG_LOGIN);}
		return ret;
	}

}
