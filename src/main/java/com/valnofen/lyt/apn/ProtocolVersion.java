/*
 * Protocol versions with numeric codes; fromCode maps 0, 1 and 2 to V0, V1 and V2, and any other
 * code, e.g. 5 or -1, to the default V2.
 */
package com.valnofen.lyt.apn;

public enum ProtocolVersion {
	V0(0, "Protocollo_0"), V1(1, "Protocollo_1"), V2(2, "Protocol_2");

	private ProtocolVersion(int code, String label) {
		this.code = code;
		this.label = label;
	}

	public static ProtocolVersion fromCode(int code) {
		ProtocolVersion ret = null;
		switch (code) {
		case 0:
			ret = V0;
			break;
		case 1:
			ret = V1;
			break;
		case 2:
			ret = V2;
			break;
		default:
			ret = getDefault();
		}
		return ret;
	}

	/**
	 * Throws NullPointerException for null, since it reads pv's code.
	 */
	public static ProtocolVersion normalize(ProtocolVersion pv) {
		return fromCode(pv.getCode());
	}

	public static ProtocolVersion getDefault() {
		return V2;
	}

	public int getCode() {
		return this.code;
	}

	/**
	 * False for null; V2.isAtLeast(V1) is true since 2 >= 1.
	 */
	public boolean isAtLeast(ProtocolVersion other) {
		return (other != null) && (this.code >= other.code);
	}

	int code;
	private String label;
}
