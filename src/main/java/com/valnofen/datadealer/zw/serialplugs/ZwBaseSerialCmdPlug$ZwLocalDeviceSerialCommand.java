/*
 * Base for commands with subtype 2 whose cmdId comes from their own opcode. getOpcode is called
 * here before the subclass's field initializers run, so overrides must not depend on instance
 * fields; an opcode of 74 gives cmdId 74.
 */
package com.valnofen.datadealer.zw.serialplugs;

import com.valnofen.datadealer.zw.ZwCommand;
import com.valnofen.util.ByteUtil;

public abstract class ZwBaseSerialCmdPlug$ZwLocalDeviceSerialCommand extends ZwCommand
{
	protected ZwBaseSerialCmdPlug$ZwLocalDeviceSerialCommand() {
		super(2);
		
		// the command id is the subclass's opcode
		setCmdId(ByteUtil.toUnsigned(getOpcode()));
	}
}
