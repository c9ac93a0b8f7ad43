/*
 * Adds nothing and only carries the two fields inherited from ZwDevRoutingSmokeSensorPlug.
 */
package com.valnofen.zw.device.plugs.alarmsensor;

public class ZwDevEverSpringSmockSensorPlug extends ZwDevRoutingSmokeSensorPlug {
	
}
