/*
 * Alarm sensor plug with the eight command types of ZwFibaroSomkeSensor_FGSS001 plus an
 * ExtendedMapCommand, which makes nine protected fields. It extends ZwAlarmSensorNoSpecificPlug
 * directly rather than the first version, so the two share no fields.
 */
package com.valnofen.zw.device.plugs.alarmsensor;

import com.valnofen.protocol.command.ByteDataCommand;
import com.valnofen.protocol.command.MapCommand49;
import com.valnofen.protocol.command.Command124;
import com.valnofen.protocol.command.ExtendedMapCommand;
import com.valnofen.protocol.command.FlagMapCommand;
import com.valnofen.protocol.command.Command123Sub;
import com.valnofen.protocol.command.Command32;
import com.valnofen.protocol.command.Command128;
import com.valnofen.protocol.command.ByteMapCommand112;

public class ZwFibaroSomkeSensor_FGSS001V2 extends ZwAlarmSensorNoSpecificPlug {

	protected FlagMapCommand fibaroSmokeV2PartA = new FlagMapCommand();
	protected MapCommand49 fibaroSmokeV2PartB = new MapCommand49();
	protected Command123Sub fibaroSmokeV2PartC = new Command123Sub();
	protected ByteDataCommand fibaroSmokeV2PartD= new ByteDataCommand();
	protected Command124 fibaroSmokeV2PartE= new Command124();
	protected Command128 fibaroSmokeV2PartF= new Command128();
	protected Command32 fibaroSmokeV2PartG= new Command32();
	protected ByteMapCommand112 fibaroSmokeV2PartH= new ByteMapCommand112();
	/**
	 * The only command type here that the first version lacks.
	 */
	protected ExtendedMapCommand fibaroSmokeV2PartI= new ExtendedMapCommand();
}
