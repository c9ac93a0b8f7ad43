/*
 * Adds nothing to the plain multi-level switch, whose single levelControl field it inherits.
 */
package com.valnofen.zw.device.plugs.multilevelswitch;

public class ZwDevFibaroRollerShutter_FGRM222 extends
	ZwDevMultiLevelSwitchNoSpecificPlug
{
}
