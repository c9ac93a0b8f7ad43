/*
 * Adds one Command39 field to the plain multi-level switch for its subclasses to inherit.
 */
package com.valnofen.zw.device.plugs.multilevelswitch;

import com.valnofen.protocol.command.Command39;

public class ZwDevMultiLevelPowerSwitchPlug extends
	ZwDevMultiLevelSwitchNoSpecificPlug
{
	protected Command39 powerMeter = new Command39();
}
