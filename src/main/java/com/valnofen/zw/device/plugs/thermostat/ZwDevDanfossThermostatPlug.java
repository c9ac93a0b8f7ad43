/*
 * Declares a thermostat plug with no members of its own, so all behavior comes from
 * ZwDevThermostatGeneralV2Plug.
 */
package com.valnofen.zw.device.plugs.thermostat;

public class ZwDevDanfossThermostatPlug extends ZwDevThermostatGeneralV2Plug {
}
