/*
 * Holds a list of SpecialDate entries and converts it to and from a JSON array, one object per
 * date in list order. TAG names its JSON key.
 */
package com.valnofen.lyt.device3;

import java.util.Iterator;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;

public class SpecialDaysList {
    public static String TAG = "TAG_SPECIAL_DAYS";
    private LinkedList specialDays;
    
    public SpecialDaysList(LinkedList list) {
        setSpecialDays(list);
    }

    /**
     * Any JSONException while reading an element or building its SpecialDate aborts construction.
     * It is rethrown with a new message, so the original message is lost.
     */
    public SpecialDaysList(JSONArray json) throws JSONException {
        LinkedList sd = new LinkedList();
        try {
            for (int i = 0; i < json.length(); i++) {
                sd.add(new SpecialDate(json.getJSONObject(i)));
            }
        } catch (JSONException ex) {
            throw new JSONException("Errore nel getJsonobject");
        }
        this.specialDays = sd;
    }

    public LinkedList getSpecialDays() {
        return specialDays;
    }

    public void setSpecialDays(LinkedList specialDays) {
        this.specialDays = specialDays;
    }

    /**
     * Elements are read as SpecialDate and serialised in the list's iteration order.
     */
    public JSONArray toJson() {
        JSONArray objects = new JSONArray();
        Iterator<SpecialDate> iterator = specialDays.iterator();
        while (iterator.hasNext()) {
            SpecialDate next = iterator.next();
            objects.put(next.toJson());
        }
        return objects;
    }
}
