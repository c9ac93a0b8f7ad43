/*
 * Orders record groups by the start time of their first camera segment, comparing the hour first
 * and then the minute. RecordListAdapter sorts its groups with it once, in its constructor.
 */
package com.torrinor.lytmobile.adapters;

import com.valnofen.lyt.device3.ActionSet;
import com.valnofen.lyt.camera.CameraSegment;

import java.util.Comparator;

class RecordGroupComparator implements Comparator {

    final RecordListAdapter owner;

    RecordGroupComparator(RecordListAdapter adapter) {
        this.owner = adapter;
    }

    /**
     * Seconds and dates are ignored, so 10:05 on two different days compares as 0, and 9:59 sorts
     * before 10:00 because the hours differ.
     */
    public int compareGroups(ActionSet action1,ActionSet action2){
    	
    	int res = 0;
    	
    	if(((CameraSegment)action1.getItems().get(0)).getStartHour() < ((CameraSegment)action2.getItems().get(0)).getStartHour()){
    		res = -1;
    	}else if(((CameraSegment)action1.getItems().get(0)).getStartHour() == ((CameraSegment)action2.getItems().get(0)).getStartHour()){
    		if(((CameraSegment)action1.getItems().get(0)).getStartMinute() < ((CameraSegment)action2.getItems().get(0)).getStartMinute()){
    			res= -1;
    		}else if(((CameraSegment)action1.getItems().get(0)).getStartMinute() == ((CameraSegment)action2.getItems().get(0)).getStartMinute()){
    			res = 0;
    		}else if(((CameraSegment)action1.getItems().get(0)).getStartMinute() > ((CameraSegment)action2.getItems().get(0)).getStartMinute()){
    			res = 1;
    		}
    	}else if(((CameraSegment)action1.getItems().get(0)).getStartHour() > ((CameraSegment)action2.getItems().get(0)).getStartHour()){
    		res = 1;
    	}
    	    	
    	return res;
    }
    
	/**
	 * Raw Comparator: both arguments must be an ActionSet whose first item is a CameraSegment, or
	 * the casts throw ClassCastException.
	 */
	public int compare(Object object1, Object object2) {
		return compareGroups((ActionSet)object1,(ActionSet)object2);
	}
}
