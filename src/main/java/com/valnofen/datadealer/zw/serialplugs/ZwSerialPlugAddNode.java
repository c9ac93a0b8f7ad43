/*
 * Plug holding two separate AddNodeCommand instances, primary and secondary. Each has cmdId 74 and
 * its own status, node id and node info.
 */
package com.valnofen.datadealer.zw.serialplugs;

public class ZwSerialPlugAddNode extends ZwBaseSerialCmdPlug
{
	private ZwSerialPlugAddNode$AddNodeCommand primaryAddNodeCommand = new ZwSerialPlugAddNode$AddNodeCommand();
	
	private ZwSerialPlugAddNode$AddNodeCommand secondaryAddNodeCommand = new ZwSerialPlugAddNode$AddNodeCommand();
	
	
}
