/*
 * Holds network settings: an IP, a subnet mask, a gateway, two DNS servers, the Wi-Fi network in
 * use, and DHCP, hotspot and connection-validity flags. describe flattens them into one JSON
 * object with upper-case keys and nests the network through WifiNetwork.toJson. The constructor
 * assigns the address fields directly and passes the network and flags through their setters,
 * which only assign.
 */
package com.valnofen.lyt.device3;

import org.json.JSONException;
import org.json.JSONObject;

import com.valnofen.lyt.apn.ProtocolVersion;
import com.valnofen.lyt.utilities.DeviceType;
import com.valnofen.lyt.utilities.TraceLogger;

public class WifiData extends AbstractDevice {

	private String ip;
	/**
	 * Stored as an int and written as a number under SUBNET_MASK.
	 */
	private int subnetMask;
	private String gateway;
	private String dns1;
	private String dns2;
	
	private WifiNetwork wifiNetwork;
	
	private boolean useDhcp;
	private boolean hotspotMode;
	private boolean connectionValid;

	
	public WifiData(String ip, int subnetMask, String gateway, String dns1, String dns2,
			WifiNetwork wifiNetwork, boolean useDhcp, boolean hotspotMode, boolean connectionValid) {
		super(DeviceType.WIFI_DATA);
		
		this.ip = ip;
		this.subnetMask = subnetMask;
		this.gateway = gateway;
		this.dns1 = dns1;
		this.dns2 = dns2;
		
		setWifiNetwork(wifiNetwork);
		setUseDhcp(useDhcp);
		setHotspotMode(hotspotMode);
		setConnectionValid(connectionValid); 
		
	}

	@Override
	public JSONObject describe(ProtocolVersion protVer) {
		JSONObject jsonObj = new JSONObject();
		
		try {
			jsonObj.put("IP", getIp());
			jsonObj.put("SUBNET_MASK", getSubnetMask());
			jsonObj.put("GATEWAY", getGateway());
			jsonObj.put("DNS1", getDns1());
			jsonObj.put("DNS2", getDns2());
			// Needs a non-null network, since the catch below handles only JSONException.
			jsonObj.put("WIFI_NETWORK", getWifiNetwork().toJson());
			jsonObj.put("HOTSPOT_MODE", getHotspotMode());
			jsonObj.put("USE_DHCP", getUseDhcp());
			jsonObj.put("CONNECTION_VALID", getConnectionValid());
		} catch (JSONException e) {
			// On a JSONException, the error is logged through TraceLogger and null is returned, so
			// callers must handle null.
			new TraceLogger(this).logInfo("error constructing the jsonObj: " + e.getMessage());
			jsonObj = null;
		}
		return jsonObj;
	}

	/**
	 * @return the ip
	 */
	public String getIp() {
		return ip;
	}

	/**
	 * @return the subnetMask
	 */
	public int getSubnetMask() {
		return subnetMask;
	}

	/**
	 * @return the gateway
	 */
	public String getGateway() {
		return gateway;
	}

	/**
	 * @return the dns1
	 */
	public String getDns1() {
		return dns1;
	}

	/**
	 * @return the dns2
	 */
	public String getDns2() {
		return dns2;
	}

	/**
	 * @return the useDhcp
	 */
	public boolean getUseDhcp() {
		return useDhcp;
	}

	/**
	 * @return the hotspotMode
	 */
	public boolean getHotspotMode() {
		return hotspotMode;
	}

	/**
	 * @return the connectionValid
	 */
	public boolean getConnectionValid() {
		return connectionValid;
	}

	/**
	 * @return the wifiNetwork
	 */
	public WifiNetwork getWifiNetwork() {
		return wifiNetwork;
	}

	/**
	 * @param wifiNetwork the wifiNetwork to set
	 */
	public void setWifiNetwork(WifiNetwork wifiNetwork) {
		this.wifiNetwork = wifiNetwork;
	}

	/**
	 * @param useDhcp the useDhcp to set
	 */
	public void setUseDhcp(boolean useDhcp) {
		this.useDhcp = useDhcp;
	}

	/**
	 * @param hotspotMode the hotspotMode to set
	 */
	public void setHotspotMode(boolean hotspotMode) {
		this.hotspotMode = hotspotMode;
	}

	/**
	 * @param connectionValid the connectionValid to set
	 */
	public void setConnectionValid(boolean connectionValid) {
		this.connectionValid = connectionValid;
	}

}
