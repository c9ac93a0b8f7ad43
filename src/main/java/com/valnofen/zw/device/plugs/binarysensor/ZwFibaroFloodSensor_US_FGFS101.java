/*
 * Empty subclass whose instances carry exactly the flood sensor plug's command fields.
 */
package com.valnofen.zw.device.plugs.binarysensor;

public class ZwFibaroFloodSensor_US_FGFS101 extends ZwFibaroFloodSensorPlug {
	
}
