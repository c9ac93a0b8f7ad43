/*
 * A single-method callback, so it can be given as a lambda.
 */
package com.valnofen.lytmobile.dialogs;

public interface ActionTypeListener {
    /**
     * which is the row position, and type is the ActionType at that position.
     */
    public void onActionSelected(int which, ActionType type);
}
