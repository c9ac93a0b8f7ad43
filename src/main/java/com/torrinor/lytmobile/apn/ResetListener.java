/*
 * Receives the Hue reset result: the owner's device on success, null on failure.
 */
package com.torrinor.lytmobile.apn;

import com.valnofen.lyt.device3.ZBDevice;

public interface ResetListener
{
	public void onResetFinished (ZBDevice _device);
}
