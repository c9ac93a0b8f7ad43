/*
 * Routing binary sensor plug that adds six commands to the three inherited ones. Four of them are
 * protected and pass on to ZwFibaroMotionSensor_US_FGMS001, while the ByteMapCommand112 and the
 * Command32 are private.
 */
package com.valnofen.zw.device.plugs.binarysensor;

import com.valnofen.protocol.command.ByteDataCommand;
import com.valnofen.protocol.command.MapCommand49;
import com.valnofen.protocol.command.FlagMapCommand;
import com.valnofen.protocol.command.FlagCommand123;
import com.valnofen.protocol.command.Command32;
import com.valnofen.protocol.command.ByteMapCommand112;

public class ZwFibaroMotionDetectorPlug extends ZwDevRoutingBinarySensorPlug {
	
	/**
	 * Private, so subclasses cannot reach this object.
	 */
	private ByteMapCommand112 fibaroMotionPartH = new ByteMapCommand112();
	
	protected ByteDataCommand fibaroMotionPartA = new ByteDataCommand();
	protected MapCommand49 fibaroMotionPartB = new MapCommand49();
	protected FlagMapCommand fibaroMotionPartC = new FlagMapCommand();
	
	private Command32 fibaroMotionPartI = new Command32();
	
	protected FlagCommand123 fibaroMotionPartD = new FlagCommand123();
}
