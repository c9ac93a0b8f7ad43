/*
 * Adds no members of its own and relies entirely on the plain multi-level switch.
 */
package com.valnofen.zw.device.plugs.multilevelswitch;

public class ZwDevFibaroRollerShutter_FGRM221_old extends
	ZwDevMultiLevelSwitchNoSpecificPlug
{
}
