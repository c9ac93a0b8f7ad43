/*
 * Fixed-size array of ActionHolder slots, each starting as an empty ActionHolder. Slots can be
 * filled with scenario actions, cleared, read back as Actions and converted to and from a JSON
 * array of the same length. Index checks test only the upper bound, so an index past the end
 * returns false or a NoneAction, while a negative one throws ArrayIndexOutOfBoundsException.
 */
package com.valnofen.lyt.device3;

import org.json.JSONArray;
import org.json.JSONException;

public class WidgetArray {

    ActionHolder[] items;

    public WidgetArray(int size) {

        // at least one slot is always allocated
        if (size <= 0) {
            size = 1;
        }

        items = new ActionHolder[size];

        for (int i = 0; i < size; i++) {
            items[i] = new ActionHolder();
        }
    }
    
    /**
     * A null array returns null, and an empty array still yields one default slot. An element that
     * fails to parse leaves its slot as the default ActionHolder; for example [bad, good] keeps
     * slot 0 empty.
     */
    public static WidgetArray fromJson(JSONArray array) {
        WidgetArray widgetArray = null;
        
        if (array != null) {
            final int len = array.length();
            widgetArray = new WidgetArray(len);
            for (int i = 0; i < len; i++) {
                try {
                    widgetArray.items[i] = ActionHolder.fromJson(array.getJSONObject(i));
                } catch (JSONException ignore) {
                }
            }
        }
        
        return widgetArray;
    }

    public int getSize() {
        return items.length;
    }

    public boolean clearItem(int index) {
        boolean result = false;

        if (index < items.length) {
            items[index] = new ActionHolder();
            result = true;
        }
        return result;
    }

    public boolean setItem(int index, int scenarioId, ScenarioOperation operation) {
        boolean result = false;

        if (index < items.length) {
            items[index] = new ActionHolder(new ScenarioAction(scenarioId, operation));
            result = true;
        }

        return result;
    }

    public Action getItem(int index) {
        Action action = new NoneAction();
        if (index < items.length) {
            action = items[index].action;
        }
        return action;
    }

    /**
     * Every slot, cleared ones included, is written in order, so the array length always equals
     * getSize().
     */
    public JSONArray toJson() {
        final JSONArray array = new JSONArray();
        
        for (int i = 0; i < items.length; i++) {
            array.put(items[i].toJson());
        }
        
        return array;
    }
}
