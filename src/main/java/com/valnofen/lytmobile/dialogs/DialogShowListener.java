/*
 * Runs when the camera edit dialog appears and wires its Save button to SaveClickListener. It
 * passes along the input views and the dialog so that a valid save can dismiss it.
 */
package com.valnofen.lytmobile.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;

class DialogShowListener implements android.content.DialogInterface.OnShowListener {
    final CameraEditDialog owner;
    private final EditText nameEdit;
    private final EditText ipEdit;
    private final EditText portEdit;
    private final EditText userEdit;
    private final EditText passEdit;
    private final Spinner typeSpinner;

    DialogShowListener(CameraEditDialog cameraDialog, EditText name, EditText ip, EditText port, EditText user, EditText pass, Spinner type) {
        owner = cameraDialog;
        nameEdit = name;
        ipEdit = ip;
        portEdit = port;
        userEdit = user;
        passEdit = pass;
        typeSpinner = type;
    }

    @Override
    public void onShow(DialogInterface dialog)
    {
        // -3 is DialogInterface.BUTTON_NEUTRAL, where CameraEditDialog placed Save. Replacing the
        // button's click listener stops AlertDialog from dismissing on its own, and the button is
        // also stored on the owner.
        owner.saveButton = ((AlertDialog)dialog).getButton(-3);
        owner.saveButton.setOnClickListener(new SaveClickListener(this, nameEdit, ipEdit, portEdit, userEdit, passEdit, typeSpinner, dialog));
    }
}
