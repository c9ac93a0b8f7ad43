/*
 * Extends the plain binary-switch plug with three command objects created with each instance.
 */
package com.valnofen.zw.device.plugs.binaryswitch;

import com.valnofen.protocol.command.Command39;
import com.valnofen.protocol.command.FlagCommand123;
import com.valnofen.protocol.command.Command32;

public class ZwDevEverSpringIndoorSirenPlug extends
	ZwDevBinarySwitchNoSpecificPlug
{
	protected FlagCommand123 sirenTone = new FlagCommand123();
	protected Command39 strobe = new Command39();
	/**
	 * Private, unlike the two fields above, so subclasses cannot reach it.
	 */
	private Command32 sirenState = new Command32();
}
