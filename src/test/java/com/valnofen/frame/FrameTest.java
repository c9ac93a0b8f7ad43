/*
 * Checks that Frame.clone gives the copy its own payload array while keeping frameId. It also
 * checks the toString format: frameId, then "---", then each byte as unpadded unsigned hex
 * followed by ", ".
 */
package com.valnofen.frame;

import static org.junit.Assert.*;

import org.junit.Test;

public class FrameTest {

	@Test
	public void cloneCopiesThePayload() throws Exception {
		Frame f = new Frame(1, new byte[] {0, 32});
		Frame c = (Frame) f.clone();
		c.payload[1] = 66;
		assertEquals(32, f.payload[1]);
		assertEquals(1, c.frameId);
	}

	@Test
	public void hexDumpIsUnsignedAndUnpadded() {
		// The byte -1 prints as 0xff and the byte 5 as 0x5.
		assertEquals("1---0x5, 0xff, 0x20, ", new Frame(1, new byte[] {5, -1, 32}).toString());
	}
}
