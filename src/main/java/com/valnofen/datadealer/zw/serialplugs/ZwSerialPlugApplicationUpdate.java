/*
 * Plug that creates one ApplicationUpdateCommand through its package-private constructor and keeps
 * it in a field.
 */
package com.valnofen.datadealer.zw.serialplugs;

public class ZwSerialPlugApplicationUpdate extends ZwBaseSerialCmdPlug
{
	
	private ZwSerialPlugApplicationUpdate$ApplicationUpdateCommand applicationUpdateCommand = new ZwSerialPlugApplicationUpdate$ApplicationUpdateCommand();
	
	
	
}
