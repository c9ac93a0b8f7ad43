/*
 * Extends the binary power-switch plug with three private command objects, a private Command32 and
 * a private int field.
 */
package com.valnofen.zw.device.plugs.binaryswitch;

import com.valnofen.protocol.command.MapCommand49;
import com.valnofen.protocol.command.Command32;
import com.valnofen.protocol.command.ByteMapCommand112;
import com.valnofen.protocol.command.MapCommand50;

public class ZwDeviceWallPlugPlug extends ZwDevBinaryPowerSwitchPlug
{
	private ByteMapCommand112 relayControl = new ByteMapCommand112();

	private MapCommand50 statusReporter = new MapCommand50();

	private MapCommand49 alarmSensor = new MapCommand49();

	private Command32 wallMeter = new Command32();

	/**
	 * Explicitly starts at 0, matching Java's int default.
	 */
	private int dimLevel = 0;
}
