/*
 * Extends the plain binary-switch plug with four protected command objects created per instance.
 */
package com.valnofen.zw.device.plugs.binaryswitch;

import com.valnofen.protocol.command.ByteDataCommand;
import com.valnofen.protocol.command.Command39;
import com.valnofen.protocol.command.FlagCommand123Sub;
import com.valnofen.protocol.command.ByteMapCommand112;

public class ZwDevEverSpringPlug_AN180 extends
	ZwDevBinarySwitchNoSpecificPlug
{
	protected FlagCommand123Sub relayLoad = new FlagCommand123Sub();

	protected ByteDataCommand energyMeter = new ByteDataCommand();
	/**
	 * Declared here rather than inherited, because this class extends the plain switch plug and
	 * not the power-switch plug that already has a powerMeter.
	 */
	protected Command39 powerMeter = new Command39();

	protected ByteMapCommand112 tamperSensor = new ByteMapCommand112();
}
