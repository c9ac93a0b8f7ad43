/*
 * Lists the ZW_STATE_MACHINE labels that ZwaveStatus.parse accepts, and maps a label back to its
 * constant by exact, case-sensitive match, returning null when none matches. Of these states, only
 * STATUS_DONE and NODE_STATUS_DONE_REMOVE make ZwaveStatus read a device object from the reply.
 */
package com.valnofen.lyt.learning.state;

public enum ZwaveState {
	IDLE("idle"),
	STARTING("starting"),
	READY("ready"),
	NODE_FOUND("node_found"),
	ADDING_SLAVE("adding_slave"),
	ADDING_CONTROLLER("adding_controller"),
	PROTOCOL_DONE("protocol_done"),

	STATUS_DONE("status_done"),
	STATUS_FAILED("status_failed"),
	STARTING_REMOVE("starting_remove"),
	READY_REMOVE("ready_remove"),
	NODE_FOUND_REMOVE("node_found_remove"),
	NODE_STATUS_REMOVE("node_status_remove"),
	NODE_STATUS_CONTROLLER_REMOVE("node_status_controller_remove"),
	NODE_STATUS_DONE_REMOVE("node_status_done_remove"),
	NODE_STATUS_FAILED_REMOVE("node_status_failed_remove");

	String value;
	private ZwaveState(String s){
		value = s;
	}
	
	static ZwaveState fromLabel(String label){
		for(ZwaveState v : ZwaveState.values()){
			if(v.value.compareTo(label)==0){
				return v;
			}
		}
		return null;
	}
}
