/*
 * Plug subclass that holds one private Command124Sub, built for each instance.
 */
package com.valnofen.zw.device.plugs;

import com.valnofen.protocol.command.Command124Sub;

public class ZwDeviceStellazPlug extends ZwBaseRemoteDevicePlug {
	
	private Command124Sub stellazPart = new Command124Sub();

}
