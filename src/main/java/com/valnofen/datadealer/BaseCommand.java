/*
 * Holds a command's type, fixed at construction, and an optional sub type that subclasses set;
 * toString prints both, e.g. type:1 subType:0 before any sub type is set.
 */
package com.valnofen.datadealer;

/**
 * Base of the data dealer's commands (ZwCommand passes type 1): a type and a sub type.
 */
public abstract class BaseCommand implements Cloneable
{
	private int type;

	private int subType;
	
	public BaseCommand(int type){
		this.type = type;
	}
	
	protected void setSubType(int subType){
		this.subType = subType;
	}
	
	/**
	 * A shallow copy; subclasses copy their own arrays. Null if the copy fails.
	 */
	public Object clone(){
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}
	
	public String toString(){
		return "type:" + type + " subType:" + subType;
	}
}
