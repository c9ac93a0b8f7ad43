package com.b.nest.device;

import com.torrinor.lytmobile.R;

/**
 * Device types
 *
 */

public enum DeviceType {
	
	BASE_DEVICE(R.string.base_device),
	SMOKE_DETECTOR(R.string.smoke_detector),
	CO_DETECTOR(R.string.co_detector),
	THERMOSTAT(R.string.thermostat);
	
	/**
	 * Resource id of the type's display string, taken from R.string.
	 */
	public int resourceId;
	private DeviceType(int resourceId){
		this.resourceId = resourceId;
	}
	
	
}
