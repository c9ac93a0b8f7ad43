/*
 * Adds nothing to the plain multi-level sensor and only inherits its sensorControl field.
 */
package com.valnofen.zw.device.plugs.multilevelsensor;

public class ZwDevRouteMultiLevelSensor extends ZwDevMultiLevelSensorNoSpecificPlug
{
}
