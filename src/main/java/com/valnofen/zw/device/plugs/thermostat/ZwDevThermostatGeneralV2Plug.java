/*
 * Extends the no-specific thermostat plug with five protected command objects that each subclass
 * inherits.
 */
package com.valnofen.zw.device.plugs.thermostat;

import com.valnofen.protocol.command.Command64;
import com.valnofen.protocol.command.Command67;
import com.valnofen.protocol.command.Command124Sub;
import com.valnofen.protocol.command.Command128;
import com.valnofen.protocol.command.Command127;

public class ZwDevThermostatGeneralV2Plug extends
		ZwDevThermostatNoSpecificPlug {
	/**
	 * These initializers run inside the superclass constructor, before any subclass field
	 * initializer or constructor body, and the fields are not final, so a subclass may replace
	 * them.
	 */
	protected Command124Sub thermostatModeHelper = new Command124Sub();
	protected Command64 setpointHelper = new Command64();
	protected Command128 fanHelper = new Command128();
	protected Command127 temperatureHelper = new Command127();
	protected Command67 schedulerHelper = new Command67();
}
