/*
 * ConfirmCancelListener calls this with the caller's tag when the negative button is pressed.
 */
package com.valnofen.lytmobile.dialogs;

public interface ConfirmNegativeCallback {
    public void onNegative(String tag);
}
