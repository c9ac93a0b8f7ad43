package com.valnofen.lytmobile.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Runs once the Dlink dialog is on screen and takes over its save button.
 */
class DlinkShowListener implements DialogInterface.OnShowListener {
    //-----------------------------------------------------------------------------------------------
    // Data_Members
    //
    final DLinkDialog owner;
    private final EditText nameField;
    private final EditText ipField;
    private final EditText macField;
    private final EditText usernameField;
    private final EditText passwordField;

    //-----------------------------------------------------------------------------------------------
    // Constructor
    //
    DlinkShowListener(DLinkDialog owner, EditText nameField, EditText ipField,
                             EditText macField, EditText usernameField, EditText passwordField) {
        this.owner = owner;
        this.nameField = nameField;
        this.ipField = ipField;
        this.macField = macField;
        this.usernameField = usernameField;
        this.passwordField = passwordField;
    }

    // Replaces the positive button's click handling so that the dialog is only dismissed
    // by the listener once valid data is entered. The button is only available once the
    // dialog is shown.

    
    @Override
    public void onShow(DialogInterface dialog) {
        // The cast holds because this listener is only set on an AlertDialog; the button is kept
        // in the owner's saveButton field.
        owner.saveButton = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
        // The submit listener gets the dialog so it can dismiss it only after the input is
        // accepted.
        owner.saveButton.setOnClickListener(new DlinkSubmitListener(this,nameField,ipField,macField,usernameField,
            passwordField, dialog));
    }
}
