package com.valnofen.lytmobile.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Runs once the Dropcam dialog is on screen and takes over its save button.
 */
class DropcamShowListener implements DialogInterface.OnShowListener {
    //-----------------------------------------------------------------------------------------------
    // Data_Members
    //
    final DropcamDialog owner;
    private final EditText nameField;
    private final EditText codeField;
    private final EditText userField;
    private final EditText passwordField;

    //-----------------------------------------------------------------------------------------------
    // Constructor
    //
    DropcamShowListener(DropcamDialog owner, EditText nameField, EditText codeField, EditText userField,
    		EditText passwordField) {
        this.owner = owner;
        this.nameField = nameField;
        this.codeField = codeField;
        this.userField = userField;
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
        owner.saveButton.setOnClickListener(new DropcamSubmitListener(this,nameField, codeField, userField, passwordField, dialog));
    }
}
