/*
 * Holds a numeric index and two lists, entries and items, as plain state. entries has no setter,
 * so getEntries returns the live list and callers add to it directly.
 */
package com.valnofen.lyt.device3;

import java.util.ArrayList;
import java.util.List;

public class ActionSet {
    private int index;
    private List entries = new ArrayList();
    private ArrayList items = new ArrayList();

    public List getEntries() {
        return this.entries;
    }

    public void setIndex(int p) {
        this.index = p;
    }

    public void setItems(ArrayList p) {
        this.items = p;
    }

    public ArrayList getItems() {
        return this.items;
    }

    public int getIndex() {
        return this.index;
    }
}
