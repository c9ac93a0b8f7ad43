/*
 * Mutable frame made of a public integer id and a byte payload, with a clone that copies the
 * payload and a hex toString.
 */
package com.valnofen.frame;

import com.valnofen.util.ByteUtil;

public class Frame implements Cloneable
{
	public int frameId;
	public byte[] payload;
	
	public Frame(){};
	
	public Frame(int frameId, byte[] payload){
		this.frameId = frameId;
		// The array is stored as passed, so later changes by the caller show through this frame.
		this.payload = payload;
	}
	
	public Object clone() throws CloneNotSupportedException {
		Frame o = (Frame) super.clone();
		o.frameId = this.frameId;
		// super.clone leaves the array shared, so it is copied here; a null payload stays null in
		// the copy.
		if (this.payload != null) o.payload = (byte[]) this.payload.clone();
		return o;
	}
	
	public String toString() {
		// With id 1 and payload {0, 32} this prints 1---0x0, 0x20, and a null payload prints as
		// 1---null.
		return frameId + "---" + ByteUtil.toHexDump(payload);
	}
}
