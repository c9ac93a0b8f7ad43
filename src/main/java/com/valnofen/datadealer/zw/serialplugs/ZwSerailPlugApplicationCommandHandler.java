/*
 * Plug that creates a single ApplicationCommand and holds it in a private field.
 */
package com.valnofen.datadealer.zw.serialplugs;

public class ZwSerailPlugApplicationCommandHandler extends ZwBaseSerialCmdPlug
{
	private ZwSerailPlugApplicationCommandHandler$ApplicationCommand applicationCommand = new ZwSerailPlugApplicationCommandHandler$ApplicationCommand();
}
