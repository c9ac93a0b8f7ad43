/*
 * Extends the binary power-switch plug with the same two private command field types as the
 * plug-in on/off module class.
 */
package com.valnofen.zw.device.plugs.binaryswitch;

import com.valnofen.protocol.command.ByteMapCommand112;
import com.valnofen.protocol.command.ExtMapCommand50;

public class ZwDeviceSesG2Plug extends ZwDevBinaryPowerSwitchPlug
{
	private ByteMapCommand112 relayControl = new ByteMapCommand112();

	private ExtMapCommand50 meterReader = new ExtMapCommand50();
}
