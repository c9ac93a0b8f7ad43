/*
 * A user device that holds a username and an enabled flag; describe writes only USERNAME, so the
 * flag is never serialized.
 */
package com.valnofen.lyt.device3;

import org.json.JSONException;
import org.json.JSONObject;

import com.valnofen.lyt.apn.ProtocolVersion;
import com.valnofen.lyt.utilities.DeviceType;

public class User extends AbstractDevice{
	
	private String username;
	/**
	 * Whether the user is enabled
	 */
	public boolean enabled;
	
	public User(){
		super(DeviceType.USER);
		this.username = "";
		this.enabled = true;
	}
	
	public User(JSONObject jsonObj){
		super(DeviceType.USER);
		this.username = "";
		this.enabled = true;
		// A missing USERNAME leaves the empty default in place; the exception is dropped, and
		// enabled stays true.
		try {
			this.username = jsonObj.getString("USERNAME");
		} catch (JSONException e) {}
	}

	@Override
	public JSONObject describe(ProtocolVersion protVer) {
		JSONObject retJson = null;
		try {
			retJson = new JSONObject();
			retJson.put("USERNAME", username);
		} catch (JSONException e) {
			e.printStackTrace();
			retJson = null;
		}
		return retJson;
	}
	
	public void setEnabled(boolean state){
		this.enabled = state;
	}
	
	public boolean getEnabled(){
		return this.enabled;
	}
	
	@Override
	public String getDescription() {
		// The description is simply the username.
		return this.username;
	}

}
