/*
 * Extends the general V2 thermostat plug with three private command objects, built fresh for each
 * instance next to the five inherited protected ones.
 */
package com.valnofen.zw.device.plugs.thermostat;

import com.valnofen.protocol.command.MapCommand49;
import com.valnofen.protocol.command.Command38;
import com.valnofen.protocol.command.Command32;

public class ZwDevStellaZThermostatPlug extends ZwDevThermostatGeneralV2Plug {
	private MapCommand49 commandSet = new MapCommand49();
	private Command38 statusReport = new Command38();
	private Command32 configData = new Command32();
}
