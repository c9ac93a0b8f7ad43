/*
 * Maps integer codes 0 to 2 to protection kinds that carry string resource IDs; fromCode scans
 * values() in order and returns NO_PASSWD for any code that matches none, such as 5 or -1.
 */
package com.valnofen.lyt.device3;

import com.torrinor.lytmobile.R;

public enum ProtectionType{
	NO_PASSWD(0, R.string.not_protected, 17),
	WEP(1, R.string.wep, 18),
	WPA(2, R.string.wpa, 19);	
	
	private final int code;
	private final int descriptionRes;
	public final int nameRes;
	
	private ProtectionType(int code, int nameRes, int descriptionRes){
		this.code = code;
		this.descriptionRes = descriptionRes;
		this.nameRes = nameRes;
	}
	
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
