/*
 * Alarm sensor plug that adds two protected command fields, so the two empty subclasses in this
 * package reach them directly.
 */
package com.valnofen.zw.device.plugs.alarmsensor;

import com.valnofen.protocol.command.Command128;
import com.valnofen.protocol.command.FlagMapCommand;

public class ZwDevRoutingSmokeSensorPlug extends ZwAlarmSensorNoSpecificPlug {

	protected FlagMapCommand smokeSensorPartA = new FlagMapCommand();
	protected Command128 smokeSensorPartB = new Command128();
}
