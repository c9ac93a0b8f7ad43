package com.valnofen.lyt.net.login;

import com.valnofen.lyt.apn.LytException;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONObject;

/** Server Request.
 * Abstract class for a request to the server. 
 *
 */
public abstract class ServerRequest {
	/** returns HttpPost content initialized with proper credentials to authenticate with the server
	 * @param server URL to the server to which the authentication request is to be sent
	 * @return initialized request class
	 */
	public abstract HttpPost createRequest (String server);
	/** checks JSON response from server and returns true if the authentication was successful
	 * @param json JSON object with the authentication result from the server
	 * @return result of the authentication
	 */
	public abstract boolean parseResponse (JSONObject json) throws LytException;
}
