/*
 * Action aimed at a cover command that also holds a raw value map and a value type, which starts
 * as NOVALUE.
 */
package com.valnofen.lyt.device.action;

import com.valnofen.lyt.device3.AbstractDevice;
import com.valnofen.lyt.device3.CoverCommand;

import java.util.HashMap;

public class ValueAction extends Action {

	private HashMap valueMap= new HashMap();
	private ValueType valueType =ValueType.NOVALUE;

	public ValueAction(CoverCommand target, int id, AbstractDevice device) {
		super(target, id, device);
	}


}
