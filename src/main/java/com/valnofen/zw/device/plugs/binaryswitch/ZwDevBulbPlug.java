/*
 * Adds nothing to the binary power-switch plug and inherits both its command fields.
 */
package com.valnofen.zw.device.plugs.binaryswitch;

public class ZwDevBulbPlug extends ZwDevBinaryPowerSwitchPlug {

}
