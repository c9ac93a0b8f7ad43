/*
 * Enumerates the hue removal states and maps a reply label back to its constant by exact match;
 * fromLabel returns null for an unknown label.
 */
package com.valnofen.lyt.learning.state;

public enum RemoveState {
	IDLE("idle"),
    REMOVING("removing"),
    REMOVE_DONE("remove_done");
	
	String label;
	private RemoveState(String s){
		label = s;
	}
	
	static RemoveState fromLabel(String label){
		for(RemoveState v : RemoveState.values()){
			if(v.label.compareTo(label)==0){
				return v;
			}
		}
		return null;
	}

}
