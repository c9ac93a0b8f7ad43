/*
 * Extends the route multi-level sensor with four command objects created per instance, on top of
 * the inherited MapCommand49 sensorControl.
 */
package com.valnofen.zw.device.plugs.multilevelsensor;

import com.valnofen.protocol.command.ByteDataCommand;
import com.valnofen.protocol.command.Command124Sub;
import com.valnofen.protocol.command.Command128;
import com.valnofen.protocol.command.ByteMapCommand112;

public class ZwDevEverspringTempHudimityPlug extends
		ZwDevRouteMultiLevelSensor {
		protected Command124Sub temperatureSensor = new Command124Sub();

		/**
		 * Private, unlike its three sibling fields, so subclasses cannot reach it.
		 */
		private ByteMapCommand112 humiditySensor = new ByteMapCommand112();

		protected Command128 thermostatControl = new Command128();

		protected ByteDataCommand batteryMonitor = new ByteDataCommand();
}
