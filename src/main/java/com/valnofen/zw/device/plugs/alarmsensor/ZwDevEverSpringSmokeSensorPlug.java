/*
 * Empty subclass whose instances carry only the two inherited smoke sensor command fields.
 */
package com.valnofen.zw.device.plugs.alarmsensor;

public class ZwDevEverSpringSmokeSensorPlug extends ZwDevRoutingSmokeSensorPlug {

}
