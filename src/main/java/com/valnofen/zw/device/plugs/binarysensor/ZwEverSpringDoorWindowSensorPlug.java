/*
 * Routing binary sensor plug that adds three private command objects. Their types match
 * ZwFibaroDoorWindowSensor_US_FGK101, but subclasses cannot see them here.
 */
package com.valnofen.zw.device.plugs.binarysensor;

import com.valnofen.protocol.command.FlagCommand123;
import com.valnofen.protocol.command.Command32;
import com.valnofen.protocol.command.ByteMapCommand112;

public class ZwEverSpringDoorWindowSensorPlug extends ZwDevRoutingBinarySensorPlug {
	
	private Command32 everSpringDoorPartA= new Command32();
	private ByteMapCommand112 everSpringDoorPartB= new ByteMapCommand112();
	private FlagCommand123 everSpringDoorPartC= new FlagCommand123();
}
