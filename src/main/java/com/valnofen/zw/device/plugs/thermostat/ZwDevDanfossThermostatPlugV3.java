/*
 * Adds no members, so it behaves exactly like ZwDevThermostatGeneralV2Plug.
 */
package com.valnofen.zw.device.plugs.thermostat;

public class ZwDevDanfossThermostatPlugV3 extends ZwDevThermostatGeneralV2Plug {
}
