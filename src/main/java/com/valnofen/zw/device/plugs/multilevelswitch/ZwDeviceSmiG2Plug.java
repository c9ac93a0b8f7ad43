/*
 * Extends the scene multi-level switch with two private command objects, so it also inherits
 * levelControl and powerMeter.
 */
package com.valnofen.zw.device.plugs.multilevelswitch;

import com.valnofen.protocol.command.ByteMapCommand112;
import com.valnofen.protocol.command.ExtMapCommand50;

public class ZwDeviceSmiG2Plug extends ZwDevSceneMultiLevelSwitchPlug
{
	private ByteMapCommand112 relayControl = new ByteMapCommand112();

	private ExtMapCommand50 meterReader = new ExtMapCommand50();
}
