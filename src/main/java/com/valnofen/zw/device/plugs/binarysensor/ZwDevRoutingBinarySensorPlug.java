/*
 * Adds two protected command fields to the inherited Command48, so every routing binary sensor
 * shares three commands.
 */
package com.valnofen.zw.device.plugs.binarysensor;

import com.valnofen.protocol.command.Command124Sub;
import com.valnofen.protocol.command.Command128;

public class ZwDevRoutingBinarySensorPlug extends ZwDevBinarySensorNoSpecificPlug {

	protected Command124Sub routingBinaryPartF= new Command124Sub();
	protected Command128 routingBinaryPartG= new Command128();
	
}
