/*
 * Waiter plug with no members of its own; it only inherits the pending command id.
 */
package com.valnofen.datadealer.zw.serialplugs;

public class ZwSerialPlugSendData extends ZwBaseWaiterSerialCmdPlug
{
}
