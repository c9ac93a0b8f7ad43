/*
 * Plug subclass that builds two private command objects of different types for each door lock
 * instance.
 */
package com.valnofen.zw.device.plugs;

import com.valnofen.protocol.command.Command123;
import com.valnofen.protocol.command.Command98;

public class ZwPlugDoorLockPlug extends ZwBaseRemoteDevicePlug {
	private Command98 doorLockPartA = new Command98();
	private Command123 doorLockPartB = new Command123();
}
