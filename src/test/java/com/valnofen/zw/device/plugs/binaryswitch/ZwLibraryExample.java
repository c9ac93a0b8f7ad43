/*
 * Prints a bulb plug's switch and meter commands, whether the switches of two separate bulbs are
 * equal, whether the switch equals the meter, and a three-byte frame, all through each class's
 * toString and equals.
 */
package com.valnofen.zw.device.plugs.binaryswitch;

import com.valnofen.frame.Frame;

/**
 * The README's example of the Z-Wave command library: a device plug, its commands, a frame.
 */
public class ZwLibraryExample {

	public static void main(String[] args) {
		ZwDevBulbPlug bulb = new ZwDevBulbPlug();
		System.out.println("switch: " + bulb.switchControl);
		System.out.println("meter:  " + bulb.powerMeter);
		System.out.println("equals another bulb's switch: " + bulb.switchControl.equals(new ZwDevBulbPlug().switchControl));
		System.out.println("switch equals meter: " + bulb.switchControl.equals(bulb.powerMeter));
		System.out.println("frame:  " + new Frame(1, new byte[] {0, 0x25, (byte) 0xff}));
	}
}
