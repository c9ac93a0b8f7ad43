/*
 * Lists the outcomes a protocol reply can map to. Each pairs its wire string with a string
 * resource id for the message shown to the user. ResponseParser chooses among them from the
 * numeric ERROR_CODE.
 */
package com.valnofen.lyt.net.protocol.commands;

import com.torrinor.lytmobile.R;

public enum ResponseCode {
	
	OK ("ok", R.string.ok),
	NO ("no", R.string.no),
	MISING_PARAMETERS ("missing_parameters", R.string.error_missing_parameters),
	EMPTY_FIELDS ("empty_fields", R.string.error_empty_fields),
	WRONG_PARAMETERS ("wrong_parameters", R.string.wrong_parameters),
	SERVER_SESSION_NO_LONGER_VALID ("server_session_no_longer_valid", R.string.error_server_session_no_longer_valid);
	
	int messageResId;
	String value;
	
	ResponseCode (String value, int messageId){
		this.messageResId = messageId;
		this.value = value;
	}
}
