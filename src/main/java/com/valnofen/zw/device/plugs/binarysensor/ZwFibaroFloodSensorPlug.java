/*
 * Routing binary sensor plug that adds four commands, two private and two protected, and the
 * protected ones are what ZwFibaroFloodSensor_US_FGFS101 inherits on top of the routing base
 * fields.
 */
package com.valnofen.zw.device.plugs.binarysensor;

import com.valnofen.protocol.command.ByteDataCommand;
import com.valnofen.protocol.command.FlagCommand123;
import com.valnofen.protocol.command.Command32;
import com.valnofen.protocol.command.ByteMapCommand112;

public class ZwFibaroFloodSensorPlug extends ZwDevRoutingBinarySensorPlug {
	
	private Command32 floodPartC= new Command32();
	
	private ByteMapCommand112 floodPartD= new ByteMapCommand112();
	protected FlagCommand123 floodPartA= new FlagCommand123();
	
	protected ByteDataCommand floodPartB= new ByteDataCommand();
}
