/*
 * Routing binary sensor plug whose three command fields match ZwFibaroDoorWindowSensorPlug in type
 * and access but are declared here instead of inherited.
 */
package com.valnofen.zw.device.plugs.binarysensor;

import com.valnofen.protocol.command.FlagCommand123;
import com.valnofen.protocol.command.Command32;
import com.valnofen.protocol.command.ByteMapCommand112;

public class ZwFibaroDoorWindowSensor_US_FGK101 extends ZwDevRoutingBinarySensorPlug {
	
	private Command32 fibaroDoorUsPartB= new Command32();
	private ByteMapCommand112 fibaroDoorUsPartC= new ByteMapCommand112();
	protected FlagCommand123 fibaroDoorUsPartA= new FlagCommand123();
	
}
