/*
 * Extends the plain multi-level switch with four protected command objects created per instance.
 */
package com.valnofen.zw.device.plugs.multilevelswitch;

import com.valnofen.protocol.command.Command39;
import com.valnofen.protocol.command.Command123Sub;
import com.valnofen.protocol.command.Command32;
import com.valnofen.protocol.command.ByteMapCommand112;

public class ZwDevFibaroDimmer_FGD211 extends
	ZwDevMultiLevelSwitchNoSpecificPlug
{
	protected Command39 powerMeter = new Command39();

	/**
	 * A separate Command123Sub held alongside the inherited Command38 levelControl; it does not
	 * replace or hide it.
	 */
	protected Command123Sub levelControl2 = new Command123Sub();

	protected ByteMapCommand112 tamperSensor = new ByteMapCommand112();

	protected Command32 sceneController = new Command32();
}
