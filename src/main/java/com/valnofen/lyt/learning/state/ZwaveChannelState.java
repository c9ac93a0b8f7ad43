/*
 * Names the Z-Wave channel modes reported as ZW_CHANNEL_STATE; fromLabel turns a label such as
 * "learning_owner" into ADDING_OWNER and returns null when nothing matches.
 */
package com.valnofen.lyt.learning.state;

public enum ZwaveChannelState {
	
	IDLE("idle"),
	ADDING("learning"),
	REMOVING("removing"),
	ADDING_OWNER("learning_owner"),
	REMOVING_OWNER("removing_owner");
	
	String value;
	private ZwaveChannelState(String value){
		this.value = value;
	}
	static ZwaveChannelState fromLabel(String label){
		for(ZwaveChannelState cs : ZwaveChannelState.values()){
			if(cs.value.compareTo(label)==0){
				return cs;
			}
		}
		return null;
	}

}
