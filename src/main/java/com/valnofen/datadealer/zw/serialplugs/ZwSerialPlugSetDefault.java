/*
 * Plug class with no members of its own.
 */
package com.valnofen.datadealer.zw.serialplugs;

public class ZwSerialPlugSetDefault extends ZwBaseSerialCmdPlug
{
}
