/*
 * Callbacks from DeviceLoader: the loaded list, or a type report when the load is cancelled.
 */
package com.valnofen.lytmobile.actions;

import com.valnofen.lyt.utilities.DeviceType;

import java.util.ArrayList;

public interface DeviceListener {
	public void onTypeSelected(DeviceType type,String tag);
	public void onDevicesLoaded(ArrayList result,DeviceType type,String tag);
}
