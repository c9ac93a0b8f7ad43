/*
 * Wraps a raw ArrayList of items that callers read or replace whole; getItems returns the live
 * list.
 */
package com.valnofen.lyt.device3;

import java.util.ArrayList;

public class SpecialDayHolder {
    private ArrayList items = new ArrayList();

    public ArrayList getItems() {
        return this.items;
    }

    public void setItems(ArrayList p) {
        this.items = p;
    }
}
