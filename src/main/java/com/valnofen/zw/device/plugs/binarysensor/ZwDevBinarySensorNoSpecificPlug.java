/*
 * Root of the binary sensor plugs, and every subclass inherits the protected Command48 below.
 */
package com.valnofen.zw.device.plugs.binarysensor;

import com.valnofen.protocol.command.Command48;
import com.valnofen.zw.device.plugs.ZwBaseRemoteDevicePlug;

public class ZwDevBinarySensorNoSpecificPlug extends ZwBaseRemoteDevicePlug {

	protected Command48 binaryPartE= new Command48();
	
}
