/*
 * Routing binary sensor plug with the three command types of ZwFibaroDoorWindowSensorPlug plus a
 * private ExtendedMapCommand. It extends the routing base directly, so it shares no fields with
 * that class.
 */
package com.valnofen.zw.device.plugs.binarysensor;

import com.valnofen.protocol.command.ExtendedMapCommand;
import com.valnofen.protocol.command.FlagCommand123;
import com.valnofen.protocol.command.Command32;
import com.valnofen.protocol.command.ByteMapCommand112;

public class ZwFibaroDoorWindowSensorPlug2 extends ZwDevRoutingBinarySensorPlug {
	
	private Command32 fibaroDoor2PartB= new Command32();
	private ByteMapCommand112 fibaroDoor2PartC= new ByteMapCommand112();
	protected FlagCommand123 fibaroDoor2PartA= new FlagCommand123();
	private ExtendedMapCommand fibaroDoor2PartD= new ExtendedMapCommand();
	
}
