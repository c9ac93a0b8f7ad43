/*
 * Alarm sensor plug that holds eight protected command objects, one for each distinct command
 * type, all built when the instance is created. Because they are protected, subclasses and other
 * classes in this package can see them.
 */
package com.valnofen.zw.device.plugs.alarmsensor;

import com.valnofen.protocol.command.ByteDataCommand;
import com.valnofen.protocol.command.MapCommand49;
import com.valnofen.protocol.command.Command124;
import com.valnofen.protocol.command.FlagMapCommand;
import com.valnofen.protocol.command.Command123Sub;
import com.valnofen.protocol.command.Command32;
import com.valnofen.protocol.command.Command128;
import com.valnofen.protocol.command.ByteMapCommand112;

public class ZwFibaroSomkeSensor_FGSS001 extends ZwAlarmSensorNoSpecificPlug {

	/**
	 * Same FlagMapCommand and Command128 types that ZwDevRoutingSmokeSensorPlug holds, but this
	 * class does not inherit from it.
	 */
	protected FlagMapCommand fibaroSmokePartA = new FlagMapCommand();
	protected MapCommand49 fibaroSmokePartB = new MapCommand49();
	protected Command123Sub fibaroSmokePartC = new Command123Sub();
	protected ByteDataCommand fibaroSmokePartD= new ByteDataCommand();
	protected Command124 fibaroSmokePartE= new Command124();
	protected Command128 fibaroSmokePartF= new Command128();
	protected Command32 fibaroSmokePartG= new Command32();
	protected ByteMapCommand112 fibaroSmokePartH= new ByteMapCommand112();
}
