/*
 * Routing binary sensor plug that adds one private ByteMapCommand112 for each instance to the
 * three inherited commands.
 */
package com.valnofen.zw.device.plugs.binarysensor;

import com.valnofen.protocol.command.ByteMapCommand112;

public class ZwEverSpringMotionDetectorPlug extends ZwDevRoutingBinarySensorPlug {
	
	private ByteMapCommand112 everSpringMotionPartA= new ByteMapCommand112();
}
