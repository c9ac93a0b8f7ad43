package com.valnofen.lyt.device3;

import org.json.JSONException;
import org.json.JSONObject;

import com.valnofen.lyt.utilities.TraceLogger;

public class WifiNetwork {

	private String ssid;
	private int signalStrength;
	private ProtectionType protectionType;
	private String password;
	
	private TraceLogger logger = new TraceLogger(this);
	
	/**
	 * Reads keys in this order. The first missing one stops the rest. For example, if
	 * SIGNAL_STRENGTH is absent, the protection type is set while ssid and password stay null.
	 */
	public WifiNetwork(JSONObject jsonObj) {
		
		try {
			setProtectionType(jsonObj.getInt("PROTECTION_TYPE"));
			setSignalStrength(jsonObj.getInt("SIGNAL_STRENGTH"));
			setSsid(jsonObj.getString("SSID"));
			setPassword(jsonObj.getString("PASSWORD"));
		} catch (JSONException e) {
			logger.logInfo("error constructing the LYT_deviceObj from jsonObj: " + e.getMessage());
		}
	}

	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @param signalStrength the signalStrength to set
	 */
	public void setSignalStrength(int signalStrength) {
		this.signalStrength = signalStrength;
	}
	
	/**
	 * @param password the password to set
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * @return the ssid
	 */
	public String getSsid() {
		return ssid;
	}

	/**
	 * @param protectionType the code of the protectionType to set
	 */
	public void setProtectionType(int protectionType) {
		// Codes outside the known set map to NO_PASSWD. See ProtectionType.fromCode.
		this.protectionType = ProtectionType.fromCode(protectionType);
	}
	
	/**
	 * @param ssid the ssid to set
	 */
	public void setSsid(String ssid) {
		this.ssid = ssid;
	}
	
	/**
	 * @return the signalStrength
	 */
	public int getSignalStrength() {
		return signalStrength;
	}
	
	/**
	 * @return the protectionType
	 */
	public int getProtectionType() {
		// Returns the code, not the enum, so toJson writes the same integer the constructor reads;
		// a network read without one gives -1, which the list shows as no password.
		return protectionType == null ? -1 : protectionType.getCode();
	}
	
	/**
	 * Uses the same keys the constructor reads, so the output can rebuild an equal network.
	 * Returns null on failure.
	 */
	public JSONObject toJson(){
		JSONObject jsonObj = new JSONObject();
		
		try {
			jsonObj.put("SSID", getSsid());
			jsonObj.put("SIGNAL_STRENGTH", getSignalStrength());
			if (protectionType != null) {
				jsonObj.put("PROTECTION_TYPE", getProtectionType());
			}
			jsonObj.put("PASSWORD", getPassword());
		} catch (JSONException e) {
			new TraceLogger(this).logInfo("error constructing the jsonObj: " + e.getMessage());
			jsonObj = null;
		}
		
		return jsonObj;
	}
}
