/*
 * Plug subclass that gives each meter reader instance four newly built protocol command objects,
 * each of a different type, directly on the abstract base.
 */
package com.valnofen.zw.device.plugs;

import com.valnofen.protocol.command.Command124;
import com.valnofen.protocol.command.Command128;
import com.valnofen.protocol.command.ByteMapCommand112;
import com.valnofen.protocol.command.ExtMapCommand50;

public class ZwDevNortQMeterReader extends ZwBaseRemoteDevicePlug {

	/**
	 * Each of the four is built once per instance when its field is initialized, and none is
	 * reassigned in this class.
	 */
	private Command128 meterPartA = new Command128();
	private ExtMapCommand50 meterPartB = new ExtMapCommand50();
	private Command124 meterPartC = new Command124();
	private ByteMapCommand112 meterPartD = new ByteMapCommand112();
}
