/*
 * Holds a device's connection settings and flags, defaulting to empty strings, -1 for serial and
 * channel, and false for flags. The long constructor maps its arguments onto fields with different
 * names, and setType turns an int code into a DeviceType. With the empty constructor, type stays
 * null until setType is called, so getTypeCode throws a NullPointerException before that.
 */
package com.valnofen.lytmobile.model;

public class DeviceInfo {

	private DeviceType type;
	private String name = "";
	private String address = "";
	private int serial = -1;
	private String model = "";
	private String user = "";
	private String password = "";
	private int channel = -1;
	private boolean enabled = false;
	private String note = "";
	private String tag = "";
	private String payload = "";
	private String token = "";
	private boolean secure = false;
	/**
	 * Set when the password is asked at each connection: sessionPassword then holds the one typed
	 * for this session, and the stored password is empty.
	 */
	private boolean askPassword = false;
	private String sessionPassword = "";
	private boolean connected = false;

	/** * Creates an empty device info container */
	public DeviceInfo() {
		super();
	}

	/** * Creates a device info container with specific information */
	public DeviceInfo(int serial, String address, String password, int port, String model, String user, int channel, String enabled,
			String name, String tag) {
		super();

		// The arguments do not land in same-named fields: channel goes through setType, port
		// becomes channel, tag becomes payload and name becomes note, while the name and tag
		// fields keep their empty defaults.
		this.setSerial(serial);
		this.setAddress(address);
		this.setPassword(password);
		this.setModel(model);
		this.setUser(user);
		// The channel argument is the type code, so 1 selects LYT_LOCAL and any unmatched code
		// gives UNKNOWN_TYPE.
		this.setType(channel);
		this.setChannel(port);
		this.setPayload(tag);

		// Only the exact string "1" enables the device; "true", "0" or null all give false.
		if ("1".equals(enabled))
			this.setEnabled(true);
		else
			this.setEnabled(false);

		this.setNote(name);
	}

	/** * Creates a device info container with specific information */
	public DeviceInfo(String address, String password, int port, String model, String user, int channel, String enabled, String name,
			String tag) {
		// Serial -1 is the same value as the unset default.
		this(-1, address, password, port, model, user, channel, enabled, name, tag);
	}

	/** The hub's address, port and MAC address: entries added by hand and the account's hubs share one MAC. */
	public String getIdentifier() {
		// Joins password, channel and payload. For example, password "abc", port argument 80 and
		// tag "x" give "abc:80/x".
		return password + ":" + channel + "/" + payload;
	}

	public String getPayload() {
		return payload;
	}

	public void setPayload(String payload) {
		this.payload = payload;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setChannel(int channel) {
		this.channel = channel;
	}

	public int getChannel() {
		return channel;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSecure(boolean secure) {
		this.secure = secure;
	}

	public void setSerial(int id) {
		this.serial = id;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String ip) {
		this.address = ip;
	}

	/**
	 * Scans the values in declaration order and keeps the first code match. With no match, the
	 * type stays UNKNOWN_TYPE, whose own code is -1.
	 */
	public void setType(int type) {
		this.type = DeviceType.UNKNOWN_TYPE;
		for (DeviceType t : DeviceType.values()) {
			if (t.code == type) {
				this.type = t;
				break;
			}
		}
	}

	public int getSerial() {
		return serial;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getModel() {
		return model;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public DeviceType getType() {
		return type;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUser() {
		return user;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getPassword() {
		return password;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public int getTypeCode() {
		// Returns the type's drawable resource id (iconRes), not its numeric code.
		return type.iconRes;
	}

	public String getNote() {
		return note;
	}

	public boolean isSecure() {
		return secure;
	}

	public String getToken() {
		return token;
	}

	public void setAskPassword(boolean askPassword) {
		this.askPassword = askPassword;
	}

	/**
	 * Returns the askPassword flag itself.
	 */
	public boolean hasSavedPassword() {
		return askPassword;
	}

	public void setSessionPassword(String sessionPassword) {
		this.sessionPassword = sessionPassword;
	}

	/**
	 * Returns the password typed for this session, not the stored one.
	 */
	public String getSavedPassword() {
		return sessionPassword;
	}

	public void setConnected(boolean connected) {
		this.connected = connected;
	}
}
