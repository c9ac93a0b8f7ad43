/*
 * Adds one Command39 field to the plain binary-switch plug, which every subclass here inherits.
 */
package com.valnofen.zw.device.plugs.binaryswitch;

import com.valnofen.protocol.command.Command39;

public class ZwDevBinaryPowerSwitchPlug extends ZwDevBinarySwitchNoSpecificPlug
{
	protected Command39 powerMeter = new Command39();
}
