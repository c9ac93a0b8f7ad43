/*
 * A ProtocolTask subtype that adds no members of its own.
 */
package com.valnofen.lyt.net.protocol.serverlist;

import com.valnofen.lyt.net.protocol.ProtocolTask;

public class PlaceholderTask extends ProtocolTask {
}
