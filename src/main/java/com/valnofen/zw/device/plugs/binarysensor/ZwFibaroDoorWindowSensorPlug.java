/*
 * Routing binary sensor plug that adds three commands, and only the FlagCommand123 is protected
 * and visible to subclasses.
 */
package com.valnofen.zw.device.plugs.binarysensor;

import com.valnofen.protocol.command.FlagCommand123;
import com.valnofen.protocol.command.Command32;
import com.valnofen.protocol.command.ByteMapCommand112;

public class ZwFibaroDoorWindowSensorPlug extends ZwDevRoutingBinarySensorPlug {
	
	private Command32 fibaroDoorPartB= new Command32();
	private ByteMapCommand112 fibaroDoorPartC= new ByteMapCommand112();
	/**
	 * Declared last although it is named PartA, because fields are initialized in declaration
	 * order and not by name.
	 */
	protected FlagCommand123 fibaroDoorPartA= new FlagCommand123();
	
}
