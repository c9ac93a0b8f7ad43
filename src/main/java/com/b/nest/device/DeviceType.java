package com.b.nest.device;

import com.smarthome.nestintegration.StringResources;

/**
 * Device types
 *
 */

public enum DeviceType {
	
	BASE_DEVICE(StringResources.base_device),
	SMOKE_DETECTOR(StringResources.smoke_detector),
	CO_DETECTOR(StringResources.co_detector),
	THERMOSTAT(StringResources.thermostat);
	
	/**
	 * Resource id of the type's display string, taken from StringResources.
	 */
	public int resourceId;
	private DeviceType(int resourceId){
		this.resourceId = resourceId;
	}
	
	
}
