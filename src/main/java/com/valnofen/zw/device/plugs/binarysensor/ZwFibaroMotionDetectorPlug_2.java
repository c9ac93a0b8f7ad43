/*
 * Routing binary sensor plug with the six command fields of ZwFibaroMotionDetectorPlug, with the
 * same types and access, plus a private ExtendedMapCommand. It extends the routing base directly,
 * so it shares none of its fields with that class.
 */
package com.valnofen.zw.device.plugs.binarysensor;

import com.valnofen.protocol.command.ByteDataCommand;
import com.valnofen.protocol.command.MapCommand49;
import com.valnofen.protocol.command.ExtendedMapCommand;
import com.valnofen.protocol.command.FlagMapCommand;
import com.valnofen.protocol.command.FlagCommand123;
import com.valnofen.protocol.command.Command32;
import com.valnofen.protocol.command.ByteMapCommand112;

public class ZwFibaroMotionDetectorPlug_2 extends ZwDevRoutingBinarySensorPlug {
	
	private ByteMapCommand112 fibaroMotion2PartH = new ByteMapCommand112();
	
	protected ByteDataCommand fibaroMotion2PartA = new ByteDataCommand();
	protected MapCommand49 fibaroMotion2PartB = new MapCommand49();
	protected FlagMapCommand fibaroMotion2PartC = new FlagMapCommand();
	
	private Command32 fibaroMotion2PartI = new Command32();
	
	protected FlagCommand123 fibaroMotion2PartD = new FlagCommand123();
	/**
	 * The one addition over the first motion detector plug.
	 */
	private ExtendedMapCommand fibaroMotion2PartJ= new ExtendedMapCommand();
}
