/*
 * ConfirmDialog.onCancel calls this with the caller's tag when the dialog is cancelled.
 */
package com.valnofen.lytmobile.dialogs;

public interface ConfirmCancelCallback {
    public void onCancelled(String tag);
}
