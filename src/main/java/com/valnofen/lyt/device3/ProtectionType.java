package com.valnofen.lyt.device3;

import com.shared.resources.StringRes;

/**
 * code is the integer stored under PROTECTION_TYPE in the network JSON.
 */
public enum ProtectionType{
	NO_PASSWD(0, StringRes.not_protected, 17),
	WEP(1, StringRes.wep, 18),
	WPA(2, StringRes.wpa, 19);	
	
	private final int code;
	private final int descriptionRes;
	public final int nameRes;
	
	private ProtectionType(int code, int nameRes, int descriptionRes){
		this.code = code;
		this.descriptionRes = descriptionRes;
		this.nameRes = nameRes;
	}
	
	/**
	 * Any code outside 0..2 falls back to NO_PASSWD instead of failing.
	 */
	public static ProtectionType fromCode(int code){
		for(ProtectionType p : ProtectionType.values()) {
			if(p.getCode() == code){
				return p;
			}
		}

		return NO_PASSWD;
	}
	
	public int getCode(){
		return code;
	}
	
}
