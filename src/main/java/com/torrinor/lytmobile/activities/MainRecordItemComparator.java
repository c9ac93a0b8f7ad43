/*
 * Orders CameraSegment objects by start day alone, ignoring month, year and time.
 */
package com.torrinor.lytmobile.activities;

import com.valnofen.lyt.camera.CameraSegment;

import java.util.Comparator;

class MainRecordItemComparator implements Comparator {

    final MainRecordActivity owner;

    MainRecordItemComparator(MainRecordActivity owner)
    {
        this.owner = owner;
    }

    /**
     * Example: start days 3 and 7 give -1, 7 and 7 give 0, 9 and 7 give 1.
     */
    public int compareItems(CameraSegment r1, CameraSegment r2) {
        int result = -1;
        if (r1.getStartDay() < r2.getStartDay()) {
            result = -1;
        } else
        if (r1.getStartDay() == r2.getStartDay()) result = 0;
        else
        if (r1.getStartDay() > r2.getStartDay()){
            result = 1;
        }
        return result;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        // The casts mean any argument that is not a CameraSegment throws ClassCastException.
        return compareItems((CameraSegment)obj1, (CameraSegment)obj2);
    }
}
