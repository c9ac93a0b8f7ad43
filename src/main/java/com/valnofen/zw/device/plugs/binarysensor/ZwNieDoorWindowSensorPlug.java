/*
 * Routing binary sensor plug that adds a private Command32 and two protected commands, one of
 * which is a MapCommandBase, to the three inherited ones.
 */
package com.valnofen.zw.device.plugs.binarysensor;

import com.valnofen.protocol.command.MapCommandBase;
import com.valnofen.protocol.command.FlagCommand123;
import com.valnofen.protocol.command.Command32;

public class ZwNieDoorWindowSensorPlug extends ZwDevRoutingBinarySensorPlug {
	
	private Command32 nieDoorPartC= new Command32();
	
	protected FlagCommand123 nieDoorPartA= new FlagCommand123();
	protected MapCommandBase nieDoorPartB= new MapCommandBase();
}
