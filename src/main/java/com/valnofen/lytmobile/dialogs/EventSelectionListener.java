/*
 * Callback receiving the tapped row index, its EventType and the caller's tag.
 */
package com.valnofen.lytmobile.dialogs;

public interface EventSelectionListener {

    void onEventSelected(int which, EventType eventType, String tag);
}
