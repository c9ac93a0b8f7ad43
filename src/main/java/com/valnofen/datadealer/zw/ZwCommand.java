/*
 * Abstract command that passes 1 to BaseCommand and then stores the given subtype. Subclasses
 * supply the opcode. It keeps a command id stored as an unsigned byte and a method value, and
 * appends both to the inherited toString.
 */
package com.valnofen.datadealer.zw;

import com.valnofen.datadealer.BaseCommand;
import com.valnofen.util.ByteUtil;

public abstract class ZwCommand extends BaseCommand
{
	private int cmdId;

	private int cmdMth;

	/**
	 * Built during field initialization with this, so the owner points at a command whose subclass
	 * constructors have not yet run.
	 */
	CommandOwner owner = new CommandOwnerImpl(this);
	
	public ZwCommand(int subType){
		super(1);
		
		setSubType(subType);
	}
	
	public abstract byte getOpcode();
	
	public int getCmdId(){
		return cmdId;
	}
	
	protected void setCmdId(int cmdId){
		// Keeps only the low 8 bits read unsigned: 133 stays 133, -123 becomes 133, and 300
		// becomes 44.
		this.cmdId = ByteUtil.toUnsigned((byte)cmdId);
	}
	
	public int getCmdMth(){
		return cmdMth;
	}
	
	public String toString(){
		return super.toString() + " cmdId:" + cmdId + " cmdMth:" + cmdMth;
	}
}
