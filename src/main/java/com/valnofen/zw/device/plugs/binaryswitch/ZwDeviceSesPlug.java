/*
 * Extends the binary power-switch plug with three private command objects: the same two types as
 * the G2 variant plus a MapCommand49.
 */
package com.valnofen.zw.device.plugs.binaryswitch;

import com.valnofen.protocol.command.MapCommand49;
import com.valnofen.protocol.command.ByteMapCommand112;
import com.valnofen.protocol.command.ExtMapCommand50;

public class ZwDeviceSesPlug extends ZwDevBinaryPowerSwitchPlug
{
	private ByteMapCommand112 relayControl = new ByteMapCommand112();

	private ExtMapCommand50 meterReader = new ExtMapCommand50();

	private MapCommand49 alarmSensor = new MapCommand49();
}
