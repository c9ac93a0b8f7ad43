/*
 * Each mode carries a set-point in Celsius, read through getTemperature, and its label is the
 * constant's name, so renaming a constant changes the stored label.
 */
package lyt.common.api.model.device.capability.values;

/**
 * Netatmo thermostat modes ("hg" is frost guard). The name is the mode's label in the
 * thermostat's capability and the start of a chosen value ("manual:21.5-60").
 */
public enum ThermostatMode {
	program(19),
	away(12),
	hg(7),
	manual(19),
	max(30),
	off(0);

	private final double temperature;

	ThermostatMode(double temperature) {
		this.temperature = temperature;
	}

	public static String getLabel(ThermostatMode mode) {
		return mode.name();
	}

	/** The set-point in Celsius that the mode stands for. */
	public static double getTemperature(ThermostatMode mode) {
		return mode.temperature;
	}
}
