/*
 * Empty abstract base that every plug class in this package extends, directly or through the
 * waiter base.
 */
package com.valnofen.datadealer.zw.serialplugs;

public abstract class ZwBaseSerialCmdPlug 
{
}
