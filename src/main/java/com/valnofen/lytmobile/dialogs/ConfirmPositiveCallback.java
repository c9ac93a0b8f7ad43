/*
 * ConfirmOkListener calls this with the caller's tag when the positive button is pressed.
 */
package com.valnofen.lytmobile.dialogs;

public interface ConfirmPositiveCallback {
    public void onPositive(String tag);
}
