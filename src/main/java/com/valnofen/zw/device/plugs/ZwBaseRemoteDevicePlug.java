/*
 * Abstract root that every plug class in this document descends from.
 */
package com.valnofen.zw.device.plugs;

import java.util.HashMap;

public abstract class ZwBaseRemoteDevicePlug {
	/**
	 * Raw-typed map that is private, so subclasses cannot touch it directly.
	 */
	private HashMap entryMap = new HashMap();
}
