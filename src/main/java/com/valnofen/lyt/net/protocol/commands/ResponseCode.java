package com.valnofen.lyt.net.protocol.commands;

import com.app.resources.StringResources;

/**
 * value is a text key and messageResId the string resource for it. Server error numbers are mapped
 * in ResponseParser.parseErrorCode.
 */
public enum ResponseCode {
	
	OK ("ok", StringResources.ok),
	NO ("no", StringResources.no),
	MISING_PARAMETERS ("missing_parameters", StringResources.error_missing_parameters),
	EMPTY_FIELDS ("empty_fields", StringResources.error_empty_fields),
	WRONG_PARAMETERS ("wrong_parameters", StringResources.wrong_parameters),
	SERVER_SESSION_NO_LONGER_VALID ("server_session_no_longer_valid", StringResources.error_server_session_no_longer_valid);
	
	int messageResId;
	String value;
	
	ResponseCode (String value, int messageId){
		this.messageResId = messageId;
		this.value = value;
	}
}
