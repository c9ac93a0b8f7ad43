/*
 * Same one-method onError(ErrorCode) shape as ErrorCallback.
 */
package com.valnofen.lyt.apn;

public interface ErrorListener {
void onError(ErrorCode error);
}
