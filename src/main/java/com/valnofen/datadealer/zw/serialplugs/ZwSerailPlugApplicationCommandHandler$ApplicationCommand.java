/*
 * Subtype-3 command with opcode 4. Redeclaring setCmdId in this package lets other classes here,
 * such as its handler plug, set the id.
 */
package com.valnofen.datadealer.zw.serialplugs;

public class ZwSerailPlugApplicationCommandHandler$ApplicationCommand extends ZwBaseSerialCmdPlug$ZwRemoteDeviceCommand
{
	protected ZwSerailPlugApplicationCommandHandler$ApplicationCommand() {
		super();
	}
	
	protected void setCmdId(int cmdId){
		super.setCmdId(cmdId);
	}

	public byte getOpcode() {
		
		return 4;
	}
	
}
