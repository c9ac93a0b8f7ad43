/*
 * Routing binary sensor plug where each instance holds five command objects of its own plus the
 * three it inherits.
 */
package com.valnofen.zw.device.plugs.binarysensor;

import com.valnofen.protocol.command.MapCommand49;
import com.valnofen.protocol.command.FlagCommand123;
import com.valnofen.protocol.command.Command32;
import com.valnofen.protocol.command.Command48;
import com.valnofen.protocol.command.ByteMapCommand112;

public class ZwAeotecMutilSensor_DSB05 extends ZwDevRoutingBinarySensorPlug {

	protected MapCommand49 aeotecPartA= new MapCommand49();
	/**
	 * Second Command48 for each instance, because the inherited binaryPartE is a separate object
	 * of the same type.
	 */
	protected Command48 aeotecPartB= new Command48();
	protected FlagCommand123 aeotecPartC= new FlagCommand123();
	protected ByteMapCommand112 aeotecPartD= new ByteMapCommand112();
	
	/**
	 * Private, unlike the four fields above, so subclasses cannot reach it.
	 */
	private Command32 aeotecPartH= new Command32();
	
}
