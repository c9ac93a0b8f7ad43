/*
 * A raw ArrayList carrying one boolean flag, which is false until setFlag changes it.
 */
package com.valnofen.lytmobile.actions;

import java.util.ArrayList;

public class FlaggedList extends ArrayList {
		
	private boolean flag=false;
	
	public void setFlag(boolean b){
		flag=b;
	}
	
	public boolean getFlag(){
		return flag;
	}
	
}
