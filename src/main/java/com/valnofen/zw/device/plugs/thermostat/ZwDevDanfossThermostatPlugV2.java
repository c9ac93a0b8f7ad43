/*
 * Adds nothing to ZwDevThermostatGeneralV2Plug, but stays a type separate from the other Danfoss
 * plugs.
 */
package com.valnofen.zw.device.plugs.thermostat;

public class ZwDevDanfossThermostatPlugV2 extends ZwDevThermostatGeneralV2Plug {
}
