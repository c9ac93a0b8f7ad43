/*
 * Builds the login POST that carries a username and password as a form-encoded body, and reads the
 * server's JSON reply to it. A caller first gets the request from createRequest with a server base
 * URL and sends it. It then passes the decoded reply to parseResponse. Both credential fields are
 * set once in the constructor and only read after that.
 */
package com.valnofen.lyt.net.login;

import android.util.Log;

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

/** Login request.
 * Prepares the http post request for login credentials and parse the result.
 *
 */
public class LoginRequest extends ServerRequest{

	String username;
	String password;
	
	public LoginRequest (String username, String password) {
		this.username = username;
		this.password = password;
	}
	
	/* (non-Javadoc)
	 * @see com.valnofen.lyt.net.login.ServerRequest#createRequest(java.lang.String)
	 */
	@Override
	public HttpPost createRequest(String server) {
		HttpPost ret;
		String url = server + "/server/login";
		ret = new HttpPost(url);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
		nameValuePairs.add(new BasicNameValuePair("username", this.username));
		nameValuePairs.add(new BasicNameValuePair("password", this.password));
		UrlEncodedFormEntity entity;
		try {
			// If the default encoding is not supported, the whole request becomes null, so callers
			// must check for null before sending.
			entity = new UrlEncodedFormEntity(nameValuePairs);
			ret.setEntity(entity);
		} catch (UnsupportedEncodingException e) {
			ret = null;
		}
		
		return ret;
	}
	
	/* (non-Javadoc)
	 * @see com.valnofen.lyt.net.login.ServerRequest#parseResponse(org.json.JSONObject)
	 */
	@Override
	public boolean parseResponse(JSONObject json) throws LytException
    {
		boolean ret = false;
		try 
	    {
			// Any RESULT other than exactly "success" is a failure, so this method either returns
			// true or throws; it never returns false.
			if (json.getString("RESULT").compareTo("success") == 0)
				ret = true;
			else
			{
				String errorDesc = json.getString("RESULT_DESCRIPTION"); 
				Log.d("checkLoginResponse", "LytProtocol Exception: "+ errorDesc);
				// The server's own RESULT_DESCRIPTION text becomes the exception message.
				throw new LytException(errorDesc, ErrorCode.WRONG_LOGIN);
			}
		}
    	catch (JSONException e) 
		{
    		Log.d("checkLoginResponse", "LytProtocol Exception: "+ e.toString());
			// A reply with no RESULT, or a failed reply with no RESULT_DESCRIPTION, ends up here
			// and is reported with the same WRONG_LOGIN code.
			throw new LytException(e.toString(), ErrorCode.WRONG_LOGIN);
		}
        
		return ret;
    }
    
}
