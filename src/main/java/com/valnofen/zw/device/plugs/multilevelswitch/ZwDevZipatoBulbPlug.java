/*
 * Extends the plain multi-level switch with three protected command objects created per instance.
 */
package com.valnofen.zw.device.plugs.multilevelswitch;

import com.valnofen.protocol.command.ByteDataCommand;
import com.valnofen.protocol.command.Command39;
import com.valnofen.protocol.command.ListCommand51;

public class ZwDevZipatoBulbPlug extends ZwDevMultiLevelSwitchNoSpecificPlug
{
	/**
	 * Declared here because the parent class, unlike the multi-level power switch, has no
	 * powerMeter field to inherit.
	 */
	protected Command39 powerMeter = new Command39();

	protected ByteDataCommand energyMeter = new ByteDataCommand();

	protected ListCommand51 dimmerControl = new ListCommand51();
}
