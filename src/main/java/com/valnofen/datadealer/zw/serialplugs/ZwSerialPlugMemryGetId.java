/*
 * Plug that creates a single MemGetIdCommand and holds it in a field.
 */
package com.valnofen.datadealer.zw.serialplugs;

public class ZwSerialPlugMemryGetId extends ZwBaseSerialCmdPlug
{
	private ZwSerialPlugMemryGetId$MemGetIdCommand memGetIdCommand = new ZwSerialPlugMemryGetId$MemGetIdCommand();
}
