/*
 * Enumerates two constants, each carrying a byte id (0x01 and 0x02) passed to the private
 * constructor.
 */
package com.valnofen.zw.device.plugs.multilevelsensor;

import java.util.ArrayList;

enum ZwDevEverspringTempHudimityPlug$EverspringTempHumidityEndpoints {
        TEMPERATURE_ENDPOINT((byte) 0x01),
        HUMIDITY_ENDPOINT((byte) 0x02);

        byte endpointId;

        /**
         * Static and shared by both constants. Java forbids the constructor from referring to it,
         * since the constants are built before it is initialized.
         */
        static ArrayList endpointRegistry = new ArrayList();

        private ZwDevEverspringTempHudimityPlug$EverspringTempHumidityEndpoints(byte endpointId) {
           this.endpointId = endpointId;
        }
}
