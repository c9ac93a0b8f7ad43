/*
 * Tests Command38's equality, clone and command id by setting private fields through reflection:
 * sequence on SendCommandBase, cmdMth and cmdId on ZwCommand, and payload on the send-data
 * command.
 */
package com.valnofen.protocol.command;

import static org.junit.Assert.*;

import java.lang.reflect.Field;

import org.junit.Test;

import com.valnofen.datadealer.zw.ZwCommand;
import com.valnofen.datadealer.zw.serialplugs.ZwSerialPlugSendData$SendDataCommand;

public class SendCommandBaseTest {

	/**
	 * getDeclaredField sees only fields declared by c itself, so each field is looked up on the
	 * class that declares it; a renamed field fails here with NoSuchFieldException.
	 */
	private static Field field(Class<?> c, String name) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	@Test
	public void commandIdKeepsItsLowByte() {
		// 300 is 0x12C; keeping the low byte leaves 0x2C, which is 44.
		assertEquals(44, new ZwSerialPlugSendData$SendDataCommand(300).getCmdId());
	}

	@Test
	public void equalOnlyWhenIdMethodAndSequenceMatch() throws Exception {
		Command38 a = new Command38();
		Command38 b = new Command38();
		assertEquals(a, b);
		field(SendCommandBase.class, "sequence").set(b, 7);
		assertNotEquals(a, b);
		field(SendCommandBase.class, "sequence").set(a, 7);
		assertEquals(a, b);
		field(ZwCommand.class, "cmdMth").set(b, 2);
		assertNotEquals(a, b);
		field(ZwCommand.class, "cmdMth").set(a, 2);
		field(ZwCommand.class, "cmdId").set(b, 39);
		assertNotEquals(a, b);
	}

	@Test
	public void cloneCopiesThePayload() throws Exception {
		Command38 a = new Command38();
		Field payload = field(ZwSerialPlugSendData$SendDataCommand.class, "payload");
		payload.set(a, new byte[] {1, 2});
		Command38 c = (Command38) a.clone();
		assertNotSame(payload.get(a), payload.get(c));
		assertArrayEquals((byte[]) payload.get(a), (byte[]) payload.get(c));
		assertEquals(a, c);
	}
}
