/*
 * A raw HashMap that also carries one ApnColumn, null until setExtra is called.
 */
package com.valnofen.lyt.apn;

import com.torrinor.apn.ApnColumn;

import java.util.HashMap;

public class ResponseMap extends HashMap{
	private ApnColumn extra=null;

	public ApnColumn getExtra() {
		return extra;
	}

	public void setExtra(ApnColumn extra) {
		this.extra = extra;
	}
	

}
