/*
 * Base for protocol send commands that passes its command type to SendDataCommand as the cmdId. It
 * adds a sequence number and a version that starts at 1.
 */
package com.valnofen.protocol.command;

import com.valnofen.datadealer.zw.serialplugs.ZwSerialPlugSendData$SendDataCommand;

public abstract class SendCommandBase extends ZwSerialPlugSendData$SendDataCommand{
	
	/** 序列号 */
	private int sequence;
	
	private int version = 1;
	
	
	/**
	 * The type goes through setCmdId, so values outside 0 to 255 wrap: -100 becomes 156.
	 */
	public SendCommandBase(int commandType){
		super(commandType);
	}
	
	/**
	 * if the target command is equals
	 */
	public boolean equals(Object o){
		
		// A match found by the inherited equals is accepted before the field comparison.
		if(super.equals(o))
			return true;
		
		if(o instanceof SendCommandBase)
		{
			SendCommandBase tmp=(SendCommandBase)o;
			// Otherwise two send commands are equal when cmdId, cmdMth and sequence all agree;
			// version is not compared.
			return (tmp.getCmdId()==getCmdId()&&tmp.getCmdMth()==getCmdMth()&&sequence==tmp.sequence);
		}
		
		return false;
	}
}
