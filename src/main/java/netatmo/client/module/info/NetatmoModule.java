/*
 * Returns a fixed module-info string, which ThermostatCapabilities stamps on the output
 * capability.
 */
package netatmo.client.module.info;

/**
 * Base information of the Netatmo module: the name the hub gives its devices' capabilities as
 * module info.
 */
public class NetatmoModule {

	/**
	 * @return the name of the Module
	 */
	public static String getModuleName() {
		return "NETATMO_MODULE";
	}
}
