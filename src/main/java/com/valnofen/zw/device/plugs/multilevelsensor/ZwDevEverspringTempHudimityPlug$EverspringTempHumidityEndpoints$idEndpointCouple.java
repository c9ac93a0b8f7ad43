/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.valnofen.zw.device.plugs.multilevelsensor;

class ZwDevEverspringTempHudimityPlug$EverspringTempHumidityEndpoints$idEndpointCouple
	{
	}
