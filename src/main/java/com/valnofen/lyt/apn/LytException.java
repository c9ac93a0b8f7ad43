/*
 * A checked exception holding a message and an ErrorCode, which stays null when the one-argument
 * constructor is used.
 */
package com.valnofen.lyt.apn;

public class LytException extends Exception {
	
	private ErrorCode errorType;

	public LytException(String msg) {
		super(msg);
	}
	
	public LytException(String msg, ErrorCode error) {
		super(msg);
		errorType = error;		
	}

	public ErrorCode getErrorType() {
		return errorType;
	}

}
