/*
 * Extends the plain binary-switch plug with four command fields that its constructor fills.
 */
package com.valnofen.zw.device.plugs.binaryswitch;

import com.valnofen.protocol.command.ByteDataCommand;
import com.valnofen.protocol.command.Command39;
import com.valnofen.protocol.command.FlagCommand123;
import com.valnofen.protocol.command.ByteMapCommand112;

public class ZwDevFibaroSwitch_FGS211 extends ZwDevBinarySwitchNoSpecificPlug
{
	protected FlagCommand123 sceneController;
	protected ByteDataCommand energyMeter;
	protected Command39 powerMeter;
	protected ByteMapCommand112 tamperSensor;

	/**
	 * Fills the four fields in declaration order. As with field initializers, this runs only after
	 * the superclass constructor returns, so all four are null while that constructor runs.
	 */
	public ZwDevFibaroSwitch_FGS211()
	{
		sceneController = new FlagCommand123();
		energyMeter = new ByteDataCommand();
		powerMeter = new Command39();
		tamperSensor = new ByteMapCommand112();
	}
}
