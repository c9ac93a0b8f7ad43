/*
 * Binary sensor plug on the non-routing base, so it has no routing fields and holds six commands
 * of its own next to the inherited Command48.
 */
package com.valnofen.zw.device.plugs.binarysensor;

import com.valnofen.protocol.command.ByteDataCommand;
import com.valnofen.protocol.command.MapCommand49;
import com.valnofen.protocol.command.FlagCommand123;
import com.valnofen.protocol.command.Command32;
import com.valnofen.protocol.command.Command48;
import com.valnofen.protocol.command.Command37;

public class ZwFibaroBinarySensorPlug extends ZwDevBinarySensorNoSpecificPlug {

	protected ByteDataCommand fibaroBinaryPartA= new ByteDataCommand();
	private Command32 fibaroBinaryPartC= new Command32();
	private Command37 fibaroBinaryPartD= new Command37();
	/**
	 * Another Command48 object, separate from the inherited binaryPartE.
	 */
	private Command48 fibaroBinaryPartF= new Command48();
	private MapCommand49 fibaroBinaryPartG= new MapCommand49();
	
	/**
	 * Protected like fibaroBinaryPartA, so subclasses see only these two of the six fields.
	 */
	protected FlagCommand123 fibaroBinaryPartB= new FlagCommand123();
}
