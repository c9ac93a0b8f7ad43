/*
 * One-method callback that receives a single ErrorCode.
 */
package com.valnofen.lyt.apn;

public interface ErrorCallback {
	void onError(ErrorCode errorCode);
}
