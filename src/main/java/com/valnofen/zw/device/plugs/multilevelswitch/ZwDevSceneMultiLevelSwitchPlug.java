/*
 * Adds one Command39 field to the plain multi-level switch, and the G2 plug inherits it.
 */
package com.valnofen.zw.device.plugs.multilevelswitch;

import com.valnofen.protocol.command.Command39;

public class ZwDevSceneMultiLevelSwitchPlug extends
	ZwDevMultiLevelSwitchNoSpecificPlug
{
	protected Command39 powerMeter = new Command39();
}
