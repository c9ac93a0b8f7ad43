/*
 * Thermostat plug that adds nothing to ZwBaseRemoteDevicePlug; the general V2 plug builds on it.
 */
package com.valnofen.zw.device.plugs.thermostat;

import com.valnofen.zw.device.plugs.ZwBaseRemoteDevicePlug;

public class ZwDevThermostatNoSpecificPlug extends ZwBaseRemoteDevicePlug {
}
