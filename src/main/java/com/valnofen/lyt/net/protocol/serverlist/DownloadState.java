/*
 * Lists the stages of a download, each carrying its own name as a label string.
 */
package com.valnofen.lyt.net.protocol.serverlist;

public enum DownloadState {

	 IDLE("IDLE"),
	 DOWNLOADING("DOWNLOADING"),
	 ERROR("ERROR"),
	 DONE ("DONE");
	 
	 String label;

	 private DownloadState(String stringvalue) {
	    this.label = new String(stringvalue);
	 }
}
