/*
 * Adds one MapCommand49 field to ZwBaseRemoteDevicePlug, and the route sensor class in this
 * package inherits it.
 */
package com.valnofen.zw.device.plugs.multilevelsensor;

import com.valnofen.protocol.command.MapCommand49;
import com.valnofen.zw.device.plugs.ZwBaseRemoteDevicePlug;

public class ZwDevMultiLevelSensorNoSpecificPlug extends ZwBaseRemoteDevicePlug
{
	protected MapCommand49 sensorControl = new MapCommand49();
}
