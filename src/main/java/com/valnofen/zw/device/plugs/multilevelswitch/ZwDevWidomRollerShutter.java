/*
 * Extends the plain multi-level switch with a Command39 and a Command37 field, each created per
 * instance.
 */
package com.valnofen.zw.device.plugs.multilevelswitch;

import com.valnofen.protocol.command.Command39;
import com.valnofen.protocol.command.Command37;

public class ZwDevWidomRollerShutter extends
	ZwDevMultiLevelSwitchNoSpecificPlug
{
	protected Command39 motorDrive = new Command39();
	
	protected Command37 positionSensor = new Command37();
}
