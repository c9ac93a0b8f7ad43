/*
 * Binary sensor plug on the non-routing base with seven commands of its own: the six types of
 * ZwFibaroBinarySensorPlug plus a ByteMapCommand112. It extends the base directly rather than that
 * class, so the two share no fields.
 */
package com.valnofen.zw.device.plugs.binarysensor;

import com.valnofen.protocol.command.ByteDataCommand;
import com.valnofen.protocol.command.MapCommand49;
import com.valnofen.protocol.command.FlagCommand123;
import com.valnofen.protocol.command.Command32;
import com.valnofen.protocol.command.Command48;
import com.valnofen.protocol.command.Command37;
import com.valnofen.protocol.command.ByteMapCommand112;

public class ZwFibaroBinarySensor_FGBS001 extends ZwDevBinarySensorNoSpecificPlug {
	
	protected ByteDataCommand fibaroBinary001PartA= new ByteDataCommand();
	protected Command32 fibaroBinary001PartB= new Command32();
	protected Command37 fibaroBinary001PartC = new Command37();
	
	/**
	 * Private, like fibaroBinary001PartH, while the other five are protected and reach subclasses.
	 */
	private Command48 fibaroBinary001PartG = new Command48();
	private MapCommand49 fibaroBinary001PartH= new MapCommand49();
	
	protected FlagCommand123 fibaroBinary001PartD = new FlagCommand123();
	protected ByteMapCommand112 fibaroBinary001PartF = new ByteMapCommand112();
}
