/*
 * A ProtocolTask with one static status field, shared by all instances, that starts at IDLE.
 */
package com.valnofen.lyt.net.protocol.serverlist;

import com.valnofen.lyt.net.protocol.ProtocolTask;

public class DownloadTask extends ProtocolTask {
	
	private static DownloadState status = DownloadState.IDLE;

}
