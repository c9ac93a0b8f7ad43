/*
 * Plug base holding a pending command id, boxed and starting at 0; the route and send-data plugs
 * extend it.
 */
package com.valnofen.datadealer.zw.serialplugs;

public abstract class ZwBaseWaiterSerialCmdPlug extends ZwBaseSerialCmdPlug
{
	private Integer pendingCommandId = 0;
}
