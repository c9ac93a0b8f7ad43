/*
 * Routing binary sensor plug with the same three field types and access as
 * ZwNieDoorWindowSensorPlug, declared separately on the routing base instead of inherited.
 */
package com.valnofen.zw.device.plugs.binarysensor;

import com.valnofen.protocol.command.MapCommandBase;
import com.valnofen.protocol.command.FlagCommand123;
import com.valnofen.protocol.command.Command32;

public class ZwNieEUPIRSensorPlug extends ZwDevRoutingBinarySensorPlug {
	
	private Command32 nieEuPirPartC= new Command32();
	
	protected FlagCommand123 nieEuPirPartA= new FlagCommand123();
	protected MapCommandBase nieEuPirPartB= new MapCommandBase();
}
