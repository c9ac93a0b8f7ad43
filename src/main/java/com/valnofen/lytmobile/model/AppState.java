/*
 * Holds app-wide state through the static instance: the selected id, a status text, a url, a
 * missing flag and a DeviceSession. Setters and getters only read or replace fields. The session
 * calls delegate to the current DeviceSession, which setSession can replace, and toJson serializes
 * that session's device and first capability.
 */
package com.valnofen.lytmobile.model;

import com.valnofen.lyt.device3.AbstractDevice;
import com.valnofen.lyt.utilities.DeviceType;

import org.json.JSONObject;

/** * Defines different states of the app depending the interaction with the different screens */
public class AppState {

	public static final AppState instance = new AppState();

	/**
	 * -1 means no id has been selected yet.
	 */
	private int selectedId = -1;
	private DeviceSession session = new DeviceSession();
	private String status = "";
	private String url = "";
	private boolean missing = false;

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSessionAction(AbstractDevice action) {
		session.setAction(action);
	}

	public void setMissing(boolean missing) {
		this.missing = missing;
	}

	public void setSession(DeviceSession session) {
		this.session = session;
	}

	public void setSelectedId(int id) {
		this.selectedId = id;
	}

	public String getUrl() {
		return url;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getSelectedId() {
		return selectedId;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Builds, for example, {"devType":1,"devID":5,"devAction":"{...}"}. devType is the action's
	 * type code, devID is the action's id, and devAction is the first capability's JSON nested as
	 * a string, left out when there are no capabilities. With no action set, getInfo throws, and
	 * the catch turns that into a null return.
	 */
	public String toJson() {
		JSONObject json = new JSONObject();

		try {
			json.put("devType", session.getInfo().code);
			json.put("devID", session.getCount());
			if (session.getFirstItem() != null) {
				json.put("devAction", session.getFirstItem().getJson().toString());
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return json.toString();
	}

	public DeviceType getSessionInfo() {
		return session.getInfo();
	}

	public AbstractDevice getSessionAction() {
		return session.getAction();
	}

	public boolean hasSessionAction() {
		return session.getAction() != null;
	}

	public boolean isMissing() {
		return missing;
	}
}
