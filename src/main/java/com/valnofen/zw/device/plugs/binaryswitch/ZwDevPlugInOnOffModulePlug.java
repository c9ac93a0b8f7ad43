/*
 * Extends the binary power-switch plug with two private command objects. They are created per
 * instance and cannot be reached from subclasses.
 */
package com.valnofen.zw.device.plugs.binaryswitch;

import com.valnofen.protocol.command.ByteMapCommand112;
import com.valnofen.protocol.command.ExtMapCommand50;

public class ZwDevPlugInOnOffModulePlug extends ZwDevBinaryPowerSwitchPlug
{
	private ByteMapCommand112 relayControl = new ByteMapCommand112();
	private ExtMapCommand50 meterReader = new ExtMapCommand50();
}
