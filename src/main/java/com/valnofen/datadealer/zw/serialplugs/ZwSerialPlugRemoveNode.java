/*
 * Plug holding two separate RemoveNodeCommand instances, primary and secondary. Each has cmdId 75
 * and its own status, node id and node info.
 */
package com.valnofen.datadealer.zw.serialplugs;

public class ZwSerialPlugRemoveNode extends ZwBaseSerialCmdPlug
{
	private ZwSerialPlugRemoveNode$RemoveNodeCommand primaryRemoveNodeCommand = new ZwSerialPlugRemoveNode$RemoveNodeCommand();
	
	private ZwSerialPlugRemoveNode$RemoveNodeCommand secondaryRemoveNodeCommand = new ZwSerialPlugRemoveNode$RemoveNodeCommand();
	
	
}
