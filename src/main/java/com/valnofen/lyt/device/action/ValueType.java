/*
 * Kinds of value a ValueAction can carry, from none to luminance.
 */
package com.valnofen.lyt.device.action;

public enum ValueType {
	NOVALUE,
	SETVALUE_TEMPERATURE,
	SETVALUE_DIMMER,
	SET_COLOR_RGB,
	SET_LUMINANCE
}
