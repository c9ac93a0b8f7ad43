/*
 * Extends the plain binary-switch plug with four protected command objects, all created with each
 * instance.
 */
package com.valnofen.zw.device.plugs.binaryswitch;

import com.valnofen.protocol.command.MapCommandBase;
import com.valnofen.protocol.command.Command39;
import com.valnofen.protocol.command.FlagCommand123;
import com.valnofen.protocol.command.Command32;

public class ZwDevEverSpringIndoorSiren_SE8121 extends
		ZwDevBinarySwitchNoSpecificPlug {
		protected FlagCommand123 sirenTone = new FlagCommand123();

		protected Command39 strobe = new Command39();

		/**
		 * Protected here, so subclasses can reach it, while the sibling siren plug keeps its field
		 * of this type private.
		 */
		protected Command32 sirenState = new Command32();

		protected MapCommandBase sirenLevel = new MapCommandBase();
}
