/*
 * Third class with this field layout: a private Command32 and a protected FlagCommand123 and
 * MapCommandBase, all on the routing base.
 */
package com.valnofen.zw.device.plugs.binarysensor;

import com.valnofen.protocol.command.MapCommandBase;
import com.valnofen.protocol.command.FlagCommand123;
import com.valnofen.protocol.command.Command32;

public class ZwNieOldPIRSensorPlug extends ZwDevRoutingBinarySensorPlug {

	private Command32 nieOldPirPartC= new Command32();
	
	protected FlagCommand123 nieOldPirPartA= new FlagCommand123();
	protected MapCommandBase nieOldPirPartB= new MapCommandBase();
	
}
