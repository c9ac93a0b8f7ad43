/*
 * Chooses which guest endpoint GuestRequest posts to: add, search or delete.
 */
package com.valnofen.lyt.net.protocol.commands;

public enum GuestAction {
	ADD,
	SEARCH,
	DELETE
}
