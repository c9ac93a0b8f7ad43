/*
 * ServerConnection throws IMPOSSIBLE_CONNECTION, INVALID_SESSION and PROTOCOL_ERROR inside
 * LytException.
 */
package com.valnofen.lyt.apn;

public enum ErrorCode {
	PROTOCOL_ERROR,WRONG_LOGIN,IMPOSSIBLE_CONNECTION,
	INVALID_SESSION;
}
