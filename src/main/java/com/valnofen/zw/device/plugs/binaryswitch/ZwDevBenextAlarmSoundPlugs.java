/*
 * Extends the plain binary-switch plug with three protected command objects, each created when an
 * instance is built, alongside the inherited switchControl.
 */
package com.valnofen.zw.device.plugs.binaryswitch;

import com.valnofen.protocol.command.MapCommandBase;
import com.valnofen.protocol.command.MapCommand49;
import com.valnofen.protocol.command.FlagCommand123;

public class ZwDevBenextAlarmSoundPlugs extends
		ZwDevBinarySwitchNoSpecificPlug {
		protected MapCommandBase alarmSoundDriver = new MapCommandBase();

		protected FlagCommand123 sirenTone = new FlagCommand123();

		protected MapCommand49 alarmVolume = new MapCommand49();
}
