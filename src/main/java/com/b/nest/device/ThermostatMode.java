/*
 * Lists the thermostat modes, each with the lowercase label that getCode returns; the combined
 * mode's label is heat-cool, so the constant's name and its label differ.
 */
package com.b.nest.device;

/**
 * Nest thermostat modes; the code is the mode label written into the thermostat's capability.
 */
public enum ThermostatMode {
    HEAT("heat"),
    COOL("cool"),
    HEAT_AND_COOL("heat-cool"),
    OFF("off");

    private final String code;

    ThermostatMode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
