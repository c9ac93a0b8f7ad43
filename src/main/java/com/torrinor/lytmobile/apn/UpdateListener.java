/*
 * Told when a firmware update ends. The flag is true only if the task saw the done state.
 */
package com.torrinor.lytmobile.apn;

public interface UpdateListener
{
	public void onUpdateFinished (boolean success);
}
