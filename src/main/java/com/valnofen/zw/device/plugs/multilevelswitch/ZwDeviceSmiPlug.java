/*
 * Extends the multi-level power switch with three private command objects, while levelControl and
 * powerMeter come from its parent classes.
 */
package com.valnofen.zw.device.plugs.multilevelswitch;

import com.valnofen.protocol.command.MapCommand49;
import com.valnofen.protocol.command.ByteMapCommand112;
import com.valnofen.protocol.command.ExtMapCommand50;

public class ZwDeviceSmiPlug extends ZwDevMultiLevelPowerSwitchPlug
{
	private ByteMapCommand112 relayControl = new ByteMapCommand112();

	private ExtMapCommand50 meterReader = new ExtMapCommand50();

	private MapCommand49 alarmSensor = new MapCommand49();
}
