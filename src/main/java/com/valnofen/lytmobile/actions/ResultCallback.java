/*
 * Receives the finished DeviceSession and the flow's tag when ActionFlow calls notifyDone.
 */
package com.valnofen.lytmobile.actions;

import com.valnofen.lytmobile.model.DeviceSession;

public interface ResultCallback {
	void onResult(DeviceSession session,String tag);
}
